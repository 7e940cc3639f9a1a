/*
 * Stand-in for Google Play services Drive (the Drive entry point): API is the Drive API,
 * SCOPE_FILE and SCOPE_APPFOLDER its access scopes, DriveApi the Drive API object. Drive's servers
 * and the Play services app can't be had, so this is a small working Drive kept in a local folder
 * that stands for the signed-in account:
 *
 *   the folder named by the system property "drive.account.dir",
 *   by default <java.io.tmpdir>/drive-account.
 *
 * Each resource (folder or file) is a sub-folder named by its resource id, holding
 * metadata.properties (title, mimeType, parent, trashed, created, and "property.<key>" for each
 * custom property) and, for a file, its bytes in "content". The root folder's resource id is
 * "root". DriveStore does the work; see it for queries and change events.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Drive {
    public static final Api API = new Api("drive");
    public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");
    public static final Scope SCOPE_APPFOLDER = new Scope("https://www.googleapis.com/auth/drive.appdata");
    public static final DriveApi DriveApi = new DriveApi();

    private Drive() {
    }
}

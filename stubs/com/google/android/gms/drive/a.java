/*
 * Stand-in for Google Play services Drive (obfuscated name com.google.android.gms.drive.a, the
 * Drive entry point): f is the Drive API, b and c its access scopes, h the Drive API object
 * (DriveApi). Drive's servers and the Play services app can't be had, so this is a small working
 * Drive kept in a local folder that stands for the signed-in account:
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

public final class a {
    /** Drive.API */
    public static final Api f = new Api("drive");
    /** Drive.SCOPE_FILE */
    public static final Scope b = new Scope("https://www.googleapis.com/auth/drive.file");
    /** Drive.SCOPE_APPFOLDER */
    public static final Scope c = new Scope("https://www.googleapis.com/auth/drive.appdata");
    /** Drive.DriveApi */
    public static final DriveApi h = new DriveApi();

    private a() {
    }
}

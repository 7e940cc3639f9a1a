/*
 * Stand-in for Google Play services' DriveApi (com.google.android.gms.drive.a.h), over the local
 * Drive folder that com.google.android.gms.drive.a names: queries over the whole account, fetching
 * a DriveId by resource id, the root folder, new contents for a file, a resource by DriveId.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.query.Query;

public class DriveApi {
    DriveApi() {
    }

    /** requestSync: the local Drive is always in step with itself. */
    public PendingResult<Status> c(com.google.android.gms.common.api.n client) {
        DriveStore.root();
        return new PendingResult<Status>(DriveStore.SUCCESS);
    }

    /** query: every resource in the account that the query matches. */
    public PendingResult<i> a(com.google.android.gms.common.api.n client, Query query) {
        return new PendingResult<i>(new i(DriveStore.SUCCESS, new u(DriveStore.query(null, query))));
    }

    /** fetchDriveId: fails when the account has no resource with that id. */
    public PendingResult<h> a(com.google.android.gms.common.api.n client, String resourceId) {
        if (resourceId == null || DriveStore.load(resourceId) == null) {
            return new PendingResult<h>(new h(new Status(CommonStatusCodes.INTERNAL_ERROR,
                    "No resource with id " + resourceId), null));
        }
        return new PendingResult<h>(new h(DriveStore.SUCCESS, new DriveId(resourceId)));
    }

    /** getFile/getFolder: the resource a DriveId names (looked up when it is used). */
    public k a(com.google.android.gms.common.api.n client, DriveId driveId) {
        return new k(driveId);
    }

    /** getRootFolder */
    public l b(com.google.android.gms.common.api.n client) {
        DriveStore.root();
        return new l(new DriveId(DriveStore.ROOT_ID));
    }

    /** newDriveContents: empty contents to write a new file's bytes into. */
    public PendingResult<g> a(com.google.android.gms.common.api.n client) {
        return new PendingResult<g>(new g(DriveStore.SUCCESS, new j()));
    }
}

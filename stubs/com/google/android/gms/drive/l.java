/*
 * Stand-in for Google Play services' DriveFolder (obfuscated name drive.l): a folder of the local
 * Drive (see com.google.android.gms.drive.a). Makes folders and files in it and queries its
 * children; each call fails with no result when the folder is not in the account.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.drive.query.Query;

public class l extends k {
    l(DriveId driveId) {
        super(driveId);
    }

    /** createFolder */
    public PendingResult<n> a(com.google.android.gms.common.api.n client, w changeSet) {
        String id = DriveStore.create(driveId.a(), changeSet, null);
        if (id == null) {
            return new PendingResult<n>(new n(DriveStore.failure("No folder " + driveId.a()), null));
        }
        return new PendingResult<n>(new n(DriveStore.SUCCESS, new l(new DriveId(id))));
    }

    /** createFile: a file holding the contents' bytes. */
    public PendingResult<m> a(com.google.android.gms.common.api.n client, w changeSet, j contents) {
        String id = DriveStore.create(driveId.a(), changeSet, contents.bytes());
        if (id == null) {
            return new PendingResult<m>(new m(DriveStore.failure("No folder " + driveId.a()), null));
        }
        return new PendingResult<m>(new m(DriveStore.SUCCESS, new k(new DriveId(id))));
    }

    /** queryChildren */
    public PendingResult<i> a(com.google.android.gms.common.api.n client, Query query) {
        if (!DriveStore.isFolder(DriveStore.load(driveId.a()))) {
            return new PendingResult<i>(new i(DriveStore.failure("No folder " + driveId.a()), null));
        }
        return new PendingResult<i>(new i(DriveStore.SUCCESS, new u(DriveStore.query(driveId.a(), query))));
    }
}

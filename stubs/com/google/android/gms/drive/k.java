/*
 * Stand-in for Google Play services' DriveResource (obfuscated name drive.k): one resource of the
 * local Drive (see com.google.android.gms.drive.a), named by its DriveId and looked up in the
 * account folder when used.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class k {
    final DriveId driveId;

    k(DriveId driveId) {
        this.driveId = driveId;
    }

    /** getDriveId */
    public DriveId a() {
        return driveId;
    }

    /** getMetadata: fails, with no metadata, when the account has no such resource. */
    public PendingResult<q> a(com.google.android.gms.common.api.n client) {
        java.util.Properties p = DriveStore.load(driveId.a());
        if (p == null) {
            return new PendingResult<q>(new q(DriveStore.failure("No resource " + driveId.a()), null));
        }
        return new PendingResult<q>(new q(DriveStore.SUCCESS, new Metadata(driveId, p)));
    }

    /** addChangeListener: see DriveStore for when events come. */
    public PendingResult<Status> a(com.google.android.gms.common.api.n client,
            com.google.android.gms.drive.events.a listener) {
        return new PendingResult<Status>(DriveStore.addListener(driveId.a(), listener)
                ? DriveStore.SUCCESS : DriveStore.failure("No resource " + driveId.a()));
    }

    /** removeChangeListener */
    public PendingResult<Status> b(com.google.android.gms.common.api.n client,
            com.google.android.gms.drive.events.a listener) {
        return new PendingResult<Status>(DriveStore.removeListener(driveId.a(), listener)
                ? DriveStore.SUCCESS : DriveStore.failure("Listener not registered"));
    }

    /** trash: the resource is moved to the trash (its trashed flag is set). */
    public PendingResult<Status> b(com.google.android.gms.common.api.n client) {
        return new PendingResult<Status>(DriveStore.trash(driveId.a())
                ? DriveStore.SUCCESS : DriveStore.failure("No resource " + driveId.a()));
    }
}

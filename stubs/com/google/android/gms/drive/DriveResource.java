/*
 * Stand-in for Google Play services' DriveResource: one resource of the local Drive (see
 * com.google.android.gms.drive.Drive), named by its DriveId and looked up in the account folder
 * when used. DriveFile and DriveFolder are its kinds; its MetadataResult is nested here.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.events.ChangeListener;

public class DriveResource {
    final DriveId driveId;

    DriveResource(DriveId driveId) {
        this.driveId = driveId;
    }

    public DriveId getDriveId() {
        return driveId;
    }

    /** Fails, with no metadata, when the account has no such resource. */
    public PendingResult<MetadataResult> getMetadata(GoogleApiClient client) {
        java.util.Properties p = DriveStore.load(driveId.getResourceId());
        if (p == null) {
            return new PendingResult<MetadataResult>(new MetadataResult(DriveStore.failure("No resource " + driveId.getResourceId()), null));
        }
        return new PendingResult<MetadataResult>(new MetadataResult(DriveStore.SUCCESS, new Metadata(driveId, p)));
    }

    /** See DriveStore for when events come. */
    public PendingResult<Status> addChangeListener(GoogleApiClient client, ChangeListener listener) {
        return new PendingResult<Status>(DriveStore.addListener(driveId.getResourceId(), listener)
                ? DriveStore.SUCCESS : DriveStore.failure("No resource " + driveId.getResourceId()));
    }

    public PendingResult<Status> removeChangeListener(GoogleApiClient client, ChangeListener listener) {
        return new PendingResult<Status>(DriveStore.removeListener(driveId.getResourceId(), listener)
                ? DriveStore.SUCCESS : DriveStore.failure("Listener not registered"));
    }

    /** The resource is moved to the trash (its trashed flag is set). */
    public PendingResult<Status> trash(GoogleApiClient client) {
        return new PendingResult<Status>(DriveStore.trash(driveId.getResourceId())
                ? DriveStore.SUCCESS : DriveStore.failure("No resource " + driveId.getResourceId()));
    }

    /** getStatus() its status, getMetadata() the resource's metadata (null when the call failed). */
    public static class MetadataResult extends DriveResult<Metadata> {
        MetadataResult(Status status, Metadata value) {
            super(status, value);
        }

        public Metadata getMetadata() {
            return value;
        }
    }
}

/*
 * Stand-in for Google Play services' DriveFolder: a folder of the local Drive (see
 * com.google.android.gms.drive.Drive). Makes folders and files in it and queries its children;
 * each call fails with no result when the folder is not in the account. Its results
 * (DriveFileResult, DriveFolderResult) are nested here, as in the library.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.DriveApi.MetadataBufferResult;
import com.google.android.gms.drive.query.Query;

public class DriveFolder extends DriveResource {
    DriveFolder(DriveId driveId) {
        super(driveId);
    }

    public PendingResult<DriveFolderResult> createFolder(GoogleApiClient client, MetadataChangeSet changeSet) {
        String id = DriveStore.create(driveId.getResourceId(), changeSet, null);
        if (id == null) {
            return new PendingResult<DriveFolderResult>(new DriveFolderResult(DriveStore.failure("No folder " + driveId.getResourceId()), null));
        }
        return new PendingResult<DriveFolderResult>(new DriveFolderResult(DriveStore.SUCCESS, new DriveFolder(new DriveId(id))));
    }

    /** A file holding the contents' bytes. */
    public PendingResult<DriveFileResult> createFile(GoogleApiClient client, MetadataChangeSet changeSet, DriveContents contents) {
        String id = DriveStore.create(driveId.getResourceId(), changeSet, contents.bytes());
        if (id == null) {
            return new PendingResult<DriveFileResult>(new DriveFileResult(DriveStore.failure("No folder " + driveId.getResourceId()), null));
        }
        return new PendingResult<DriveFileResult>(new DriveFileResult(DriveStore.SUCCESS, new DriveFile(new DriveId(id))));
    }

    public PendingResult<MetadataBufferResult> queryChildren(GoogleApiClient client, Query query) {
        if (!DriveStore.isFolder(DriveStore.load(driveId.getResourceId()))) {
            return new PendingResult<MetadataBufferResult>(new MetadataBufferResult(DriveStore.failure("No folder " + driveId.getResourceId()), null));
        }
        return new PendingResult<MetadataBufferResult>(new MetadataBufferResult(DriveStore.SUCCESS,
                new MetadataBuffer(DriveStore.query(driveId.getResourceId(), query))));
    }

    /** getStatus() its status, getDriveFile() the file made (null when the call failed). */
    public static class DriveFileResult extends DriveResult<DriveFile> {
        DriveFileResult(Status status, DriveFile value) {
            super(status, value);
        }

        public DriveFile getDriveFile() {
            return value;
        }
    }

    /** getStatus() its status, getDriveFolder() the folder made (null when the call failed). */
    public static class DriveFolderResult extends DriveResult<DriveFolder> {
        DriveFolderResult(Status status, DriveFolder value) {
            super(status, value);
        }

        public DriveFolder getDriveFolder() {
            return value;
        }
    }
}

/*
 * Stand-in for Google Play services' DriveApi (Drive.DriveApi), over the local Drive folder that
 * com.google.android.gms.drive.Drive names: queries over the whole account, fetching a DriveId by
 * resource id, the root folder, new contents for a file, a resource by DriveId. Its results
 * (DriveContentsResult, DriveIdResult, MetadataBufferResult) are nested here, as in the library.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.query.Query;

public class DriveApi {
    DriveApi() {
    }

    /** The local Drive is always in step with itself. */
    public PendingResult<Status> requestSync(GoogleApiClient client) {
        DriveStore.root();
        return new PendingResult<Status>(DriveStore.SUCCESS);
    }

    /** Every resource in the account that the query matches. */
    public PendingResult<MetadataBufferResult> query(GoogleApiClient client, Query query) {
        return new PendingResult<MetadataBufferResult>(new MetadataBufferResult(DriveStore.SUCCESS,
                new MetadataBuffer(DriveStore.query(null, query))));
    }

    /** Fails when the account has no resource with that id. */
    public PendingResult<DriveIdResult> fetchDriveId(GoogleApiClient client, String resourceId) {
        if (resourceId == null || DriveStore.load(resourceId) == null) {
            return new PendingResult<DriveIdResult>(new DriveIdResult(new Status(CommonStatusCodes.INTERNAL_ERROR,
                    "No resource with id " + resourceId), null));
        }
        return new PendingResult<DriveIdResult>(new DriveIdResult(DriveStore.SUCCESS, new DriveId(resourceId)));
    }

    /** The resource a DriveId names (looked up when it is used). */
    public DriveFile getFile(GoogleApiClient client, DriveId driveId) {
        return new DriveFile(driveId);
    }

    public DriveFolder getRootFolder(GoogleApiClient client) {
        DriveStore.root();
        return new DriveFolder(new DriveId(DriveStore.ROOT_ID));
    }

    /** Empty contents to write a new file's bytes into. */
    public PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client) {
        return new PendingResult<DriveContentsResult>(new DriveContentsResult(DriveStore.SUCCESS, new DriveContents()));
    }

    /** getStatus() its status, getDriveContents() the new contents (null when the call failed). */
    public static class DriveContentsResult extends DriveResult<DriveContents> {
        DriveContentsResult(Status status, DriveContents value) {
            super(status, value);
        }

        public DriveContents getDriveContents() {
            return value;
        }
    }

    /** getStatus() its status, getDriveId() the DriveId fetched (null when the call failed). */
    public static class DriveIdResult extends DriveResult<DriveId> {
        DriveIdResult(Status status, DriveId value) {
            super(status, value);
        }

        public DriveId getDriveId() {
            return value;
        }
    }

    /** getStatus() its status, getMetadataBuffer() the matching resources (null when the call failed). */
    public static class MetadataBufferResult extends DriveResult<MetadataBuffer> {
        MetadataBufferResult(Status status, MetadataBuffer value) {
            super(status, value);
        }

        public MetadataBuffer getMetadataBuffer() {
            return value;
        }
    }
}

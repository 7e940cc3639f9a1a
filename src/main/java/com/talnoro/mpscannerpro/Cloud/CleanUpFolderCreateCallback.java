/*
 * Handles the result of creating a cleanup folder on Google Drive. On success it fetches the new
 * folder as a DriveResource and registers a CleanUpFolderCreatedListener on it, which saves the
 * folder's ID once a change event arrives. On failure it only shows an error toast.
 */
package com.talnoro.mpscannerpro.Cloud;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveResource;

class CleanUpFolderCreateCallback implements ResultCallback {
    final CreateFolderActivityCleanUp activity;

    CleanUpFolderCreateCallback(CreateFolderActivityCleanUp activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result result) {
        onCreateResult((DriveFolder.DriveFolderResult) result);
    }

    public void onCreateResult(DriveFolder.DriveFolderResult result) {
        if (result.getStatus().isSuccess()) {
            DriveResource folderDriveID = Drive.DriveApi.getFile(this.activity.getApiClient(), result.getDriveFolder().getDriveId());
            CleanUpFolderCreatedListener listener = new CleanUpFolderCreatedListener(this, folderDriveID);
            // The listener is given this same resource so it can unregister itself from it later.
            folderDriveID.addChangeListener(this.activity.getApiClient(), listener);
            return;
        }
        this.activity.showToast("Error while trying to create the folder");
    }
}

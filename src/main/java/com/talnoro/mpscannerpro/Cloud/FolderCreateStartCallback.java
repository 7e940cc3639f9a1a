/*
 * Handles the result of creating a Drive folder from the cleanup activity. On failure it shows a
 * toast and stops. On success it closes the activity and publishes the folder's encoded Drive ID
 * and the API client through static fields. It then shows the upload dialog when there are
 * documents to upload, and starts CleanUpServiceBackground.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.content.Intent;

import com.talnoro.mpscannerpro.DocumentStore;
import com.talnoro.mpscannerpro.MainActivity;

import java.util.ArrayList;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveFolder;

class FolderCreateStartCallback implements ResultCallback {
    final CreateFolderActivityCleanUp activity;

    FolderCreateStartCallback(CreateFolderActivityCleanUp activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result result) {
        onFolderCreateResult((DriveFolder.DriveFolderResult) result);
    }

    public void onFolderCreateResult(DriveFolder.DriveFolderResult result) {
        if (!result.getStatus().isSuccess()) {
            this.activity.showToast("Problem while trying to create a folder");
            return;
        }
        this.activity.finish();
        // The folder ID and the client are stored before the startService call at the end, so the
        // started service can read them.
        CleanUpServiceBackground.folderId = Drive.DriveApi.getFile(this.activity.getApiClient(), result.getDriveFolder().getDriveId()).getDriveId().encodeToString();
        CreateFolderActivityCleanUp.driveClient = this.activity.getApiClient();
        ArrayList files = DocumentStore.getFiles();
        if (!(files == null || files.size() <= 0 || MainActivity.uploadDialog == null)) {
            MainActivity.uploadDialog.show();
        }
        this.activity.startService(new Intent(this.activity, CleanUpServiceBackground.class));
    }
}

/*
 * When a Drive ID resolves, treats the item as a folder and creates a subfolder inside it titled
 * "BACKUP " followed by MainActivity.loginTime. That creation result is passed on to the
 * activity's uploadCallback. When the lookup fails, it shows a toast asking whether the user may
 * view the file.
 */
package com.talnoro.mpscannerpro.Cloud;

import com.talnoro.mpscannerpro.MainActivity;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.MetadataChangeSet;

class DriveIdCallback implements ResultCallback {
    final CreateFolderActivityCleanUp activity;

    DriveIdCallback(CreateFolderActivityCleanUp activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result result) {
        onDriveIdResult((DriveApi.DriveIdResult) result);
    }

    public void onDriveIdResult(DriveApi.DriveIdResult DriveIdResult) {
        if (DriveIdResult.getStatus().isSuccess()) {
            DriveFolder openFile = DriveIdResult.getDriveId().asDriveFolder();
            MetadataChangeSet changeSet = new MetadataChangeSet.Builder().setTitle("BACKUP " + MainActivity.loginTime).build();
            openFile.createFolder(this.activity.getApiClient(), changeSet).setResultCallback(this.activity.uploadCallback);
            return;
        }
        this.activity.showToast("Cannot find DriveId. Are you authorized to view this file?");
    }
}

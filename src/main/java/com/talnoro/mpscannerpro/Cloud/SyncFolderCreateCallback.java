/*
 * When a sync folder is created successfully, fetches the new folder through the service's static
 * driveClient and registers a SyncChangeListener on it. A failed creation is ignored without any
 * message.
 */
package com.talnoro.mpscannerpro.Cloud;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveFolder;

class SyncFolderCreateCallback implements ResultCallback {
    final SychServiceBackground owner;

    SyncFolderCreateCallback(SychServiceBackground owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Result result) {
        onSyncFolderCreated((DriveFolder.DriveFolderResult) result);
    }

    public void onSyncFolderCreated(DriveFolder.DriveFolderResult result) {
        if (result.getStatus().isSuccess()) {
            // The listener keeps a reference to this callback as its parent.
            Drive.DriveApi.getFile(SychServiceBackground.driveClient, result.getDriveFolder().getDriveId()).addChangeListener(SychServiceBackground.driveClient, new SyncChangeListener(this));
        }
    }
}

/*
 * Once the sync folder's Drive ID resolves, stores it on the owning service and starts one upload
 * task per pending item. Each entry of pendingFiles gets a DriveUploadTask, and each entry of
 * pendingAttachments gets a FileUploadTask. A failed lookup starts nothing.
 */
package com.talnoro.mpscannerpro.Cloud;

import com.talnoro.mpscannerpro.DocumentStore;

import java.io.File;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.DriveApi;

class SyncFolderCallback implements ResultCallback {
    final SychServiceBackground owner;

    SyncFolderCallback(SychServiceBackground owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Result result) {
        onFolderResolved((DriveApi.DriveIdResult) result);
    }

    public void onFolderResolved(DriveApi.DriveIdResult result) {
        if (result.getStatus().isSuccess()) {
            this.owner.folderDriveId = result.getDriveId();
            int i;
            // Null or empty lists are skipped, so no task starts for them.
            if (SychServiceBackground.pendingFiles != null && SychServiceBackground.pendingFiles.size() > 0) {
                for (i = 0; i < SychServiceBackground.pendingFiles.size(); i++) {
                    new DriveUploadTask(this.owner, this.owner.getApplicationContext(), (File) SychServiceBackground.pendingFiles.get(i)).execute();
                }
            }
            if (SychServiceBackground.pendingAttachments != null && SychServiceBackground.pendingAttachments.size() > 0) {
                for (i = 0; i < SychServiceBackground.pendingAttachments.size(); i++) {
                    // Attachments are paired with names by index, so resourceIds needs at least as
                    // many entries as pendingAttachments: attachment 2 is uploaded under
                    // resourceIds.get(2).
                    new FileUploadTask(this.owner, this.owner.getApplicationContext(), (File) SychServiceBackground.pendingAttachments.get(i), (String) DocumentStore.resourceIds.get(i)).execute();
                }
            }
        }
    }
}

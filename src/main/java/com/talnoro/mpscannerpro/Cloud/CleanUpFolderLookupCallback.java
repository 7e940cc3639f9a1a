/*
 * Uses a Drive query result to decide whether to reuse an existing cleanup folder or create one. A
 * failed query shows a toast. Exactly one match has its resource ID saved and loaded. Zero or
 * several matches lead to a new folder under the Drive root, and the creation result goes to the
 * activity's createCallback.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.content.SharedPreferences;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.MetadataChangeSet;

class CleanUpFolderLookupCallback implements ResultCallback {
    final CreateFolderActivityCleanUp activity;

    CleanUpFolderLookupCallback(CreateFolderActivityCleanUp activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result result) {
        onQueryResult((DriveApi.MetadataBufferResult) result);
    }

    public void onQueryResult(DriveApi.MetadataBufferResult result) {
        if (!result.getStatus().isSuccess()) {
            this.activity.showToast("Problem while retrieving results");
        } else if (result.getMetadataBuffer().getCount() == 1) {
            try {
                String ID = Drive.DriveApi.getFile(this.activity.getApiClient(), result.getMetadataBuffer().get(0).getDriveId()).getDriveId().getResourceId().toString();
                SharedPreferences.Editor editor = DriveBaseActivity.folderIdPrefs.edit();
                editor.putString("FOLDER_ID", ID);
                editor.putString("DRIVE_ID", ID);
                editor.commit();
                this.activity.loadFolderById();
            } catch (Exception e) {
                this.activity.showToast("Unable To Login To Google Drive");
            }
        } else {
            // The metadata is kept on the activity, and the new folder is tagged with the
            // activity's folderKey custom property set to "root".
            this.activity.folderMetadata = new MetadataChangeSet.Builder().setTitle("MP Scanner ABL").setCustomProperty(this.activity.folderKey, "root").build();
            Drive.DriveApi.getRootFolder(this.activity.getApiClient()).createFolder(this.activity.getApiClient(), this.activity.folderMetadata).setResultCallback(this.activity.createCallback);
        }
    }
}

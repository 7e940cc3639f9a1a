package com.talnoro.mpscannerpro.Cloud;

import android.content.Intent;

import com.talnoro.mpscannerpro.DocumentStore;
import com.talnoro.mpscannerpro.MainActivity;

import java.util.ArrayList;

/**
 * Runs after the clean-up folder is created; stores the folder ID and client statically, then
 * starts the background service.
 */
class FolderCreateStartCallback implements com.google.android.gms.common.api.z {
    final CreateFolderActivityCleanUp activity;

    FolderCreateStartCallback(CreateFolderActivityCleanUp activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.google.android.gms.common.api.y result) {
        onFolderCreateResult((com.google.android.gms.drive.n) result);
    }

    public void onFolderCreateResult(com.google.android.gms.drive.n result) {
        if (!result.b().e()) {
            this.activity.showToast("Problem while trying to create a folder");
            return;
        }
        // finish() only schedules closing, so the activity and its client stay usable for the
        // lines below.
        this.activity.finish();
        CleanUpServiceBackground.folderId = com.google.android.gms.drive.a.h.a(this.activity.getGoogleApiClient(), result.a().a()).a().c();
        // Stored statically because the service started below reads the client from here, not from
        // the activity.
        CreateFolderActivityCleanUp.driveClient = this.activity.getGoogleApiClient();
        ArrayList files = DocumentStore.getFiles();
        // The dialog shows only when there are files to process and the dialog exists; null or
        // empty lists skip it.
        if (!(files == null || files.size() <= 0 || MainActivity.uploadDialog == null)) {
            MainActivity.uploadDialog.show();
        }
        this.activity.startService(new Intent(this.activity, CleanUpServiceBackground.class));
    }
}

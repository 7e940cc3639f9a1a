package com.talnoro.mpscannerpro.Cloud;

import android.content.SharedPreferences;

/**
 * Handles the result of a Drive query for the app folder: one match reuses it, anything else
 * creates a new folder.
 */
class FolderQueryCallback2 implements com.google.android.gms.common.api.z {
    final CreateFolderActivityCleanUp activity;

    FolderQueryCallback2(CreateFolderActivityCleanUp activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.google.android.gms.common.api.y result) {
        onQueryResult((com.google.android.gms.drive.i) result);
    }

    public void onQueryResult(com.google.android.gms.drive.i result) {
        // A failed status stops here with a toast; neither the saved IDs nor the folder are
        // touched.
        if (!result.b().e()) {
            this.activity.showToast("Problem while retrieving results");
        } else if (result.c().b() == 1) {
            try {
                // Any exception while resolving the match, such as a missing client or resource,
                // lands in the catch below.
                String ID = com.google.android.gms.drive.a.h.a(this.activity.getGoogleApiClient(), result.c().b(0).a()).a().a().toString();
                SharedPreferences.Editor editor = DriveBaseActivity.folderIdPrefs.edit();
                editor.putString("FOLDER_ID", ID);
                // Both keys get the same ID, so readers of either preference see one folder.
                editor.putString("DRIVE_ID", ID);
                editor.commit();
                this.activity.loadFolderById();
            } catch (Exception e) {
                this.activity.showToast("Unable To Login To Google Drive");
            }
        } else {
            // Builds the folder change set and creates it under the parent folder, reporting to
            // the create callback.
            this.activity.folderMetadata = new com.google.android.gms.drive.x().b("MP Scanner ABL").a(this.activity.folderKey, "root").a();
            com.google.android.gms.drive.a.h.b(this.activity.getGoogleApiClient()).a(this.activity.getGoogleApiClient(), this.activity.folderMetadata).a(this.activity.createCallback);
        }
    }
}

package com.talnoro.mpscannerpro.Cloud;

/**
 * Handles the result of creating the app folder and waits for a change event before saving its ID.
 */
class FolderCreateCallback2 implements com.google.android.gms.common.api.z {
    final CreateFolderActivityCleanUp activity;

    FolderCreateCallback2(CreateFolderActivityCleanUp activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.google.android.gms.common.api.y result) {
        onCreateResult((com.google.android.gms.drive.n) result);
    }

    public void onCreateResult(com.google.android.gms.drive.n result) {
        if (result.b().e()) {
            // The ID is stored only once the listener fires, not here.
            com.google.android.gms.drive.k folderDriveID = com.google.android.gms.drive.a.h.a(this.activity.getGoogleApiClient(), result.a().a());
            FolderCreatedListener2 listener = new FolderCreatedListener2(this, folderDriveID);
            folderDriveID.a(this.activity.getGoogleApiClient(), listener);
            return;
        }
        // Reached only when the create status is not successful.
        this.activity.showToast("Error while trying to create the folder");
    }
}

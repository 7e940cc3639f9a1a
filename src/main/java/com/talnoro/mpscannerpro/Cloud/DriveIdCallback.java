package com.talnoro.mpscannerpro.Cloud;

import com.talnoro.mpscannerpro.MainActivity;

/**
 * Resolves a Drive ID, then renames the opened resource to a backup title and hands off to
 * driveCallback.
 */
class DriveIdCallback implements com.google.android.gms.common.api.z {
    final CreateFolderActivityCleanUp activity;

    DriveIdCallback(CreateFolderActivityCleanUp activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.google.android.gms.common.api.y result) {
        onDriveIdResult((com.google.android.gms.drive.h) result);
    }

    public void onDriveIdResult(com.google.android.gms.drive.h DriveIdResult) {
        if (DriveIdResult.b().e()) {
            com.google.android.gms.drive.l openFile = DriveIdResult.a().b();
            // The title is "BACKUP " followed by the timestamp; a null timestamp yields "BACKUP
            // null".
            com.google.android.gms.drive.w changeSet = new com.google.android.gms.drive.x().b("BACKUP " + MainActivity.loginTime).a();
            openFile.a(this.activity.getGoogleApiClient(), changeSet).a(this.activity.uploadCallback);
            return;
        }
        // Shown for any unsuccessful status, not only for missing permission.
        this.activity.showToast("Cannot find DriveId. Are you authorized to view this file?");
    }
}

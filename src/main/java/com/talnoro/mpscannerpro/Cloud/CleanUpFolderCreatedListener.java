/*
 * Waits for a change on a newly created cleanup folder. It then stores the folder's resource ID in
 * the shared folder preferences under both FOLDER_ID and DRIVE_ID and asks the activity to load
 * the folder by that ID.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.content.SharedPreferences;

import com.google.android.gms.drive.events.ChangeEvent;
import com.google.android.gms.drive.DriveResource;
import com.google.android.gms.drive.events.ChangeListener;

class CleanUpFolderCreatedListener implements ChangeListener {
    final CleanUpFolderCreateCallback parent;
    final DriveResource driveResource;

    CleanUpFolderCreatedListener(CleanUpFolderCreateCallback parent, DriveResource driveResource) {
        this.parent = parent;
        this.driveResource = driveResource;
    }

    @Override
    public void onChange(ChangeEvent event) {
        try {
            String ID = event.getDriveId().getResourceId().toString();
            SharedPreferences.Editor editor = DriveBaseActivity.folderIdPrefs.edit();
            editor.putString("FOLDER_ID", ID);
            editor.putString("DRIVE_ID", ID);
            editor.commit();
            this.parent.activity.loadFolderById();
            // Removal comes last, so if any earlier step throws, the listener stays registered and
            // the next change event tries again.
            this.driveResource.removeChangeListener(this.parent.activity.getApiClient(), this);
        } catch (Exception e) {
            this.parent.activity.showToast("Unable To Login To Google Drive");
        }
    }
}

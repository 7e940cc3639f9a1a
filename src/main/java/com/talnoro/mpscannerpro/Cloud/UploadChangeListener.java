/*
 * Reacts to a change on the sync folder. It records the folder's resource ID in the service's
 * static folderId and in the folder preferences, sets the cloud flag to 1, and then uploads the
 * held file. A directory without a name goes through syncFileToDrive. Anything else, including a
 * directory with a name, goes through syncFileToDriveNamed.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.content.SharedPreferences;

import com.google.android.gms.drive.events.ChangeEvent;
import com.google.android.gms.drive.events.ChangeListener;

import java.io.File;

class UploadChangeListener implements ChangeListener {
    final SychServiceBackground owner;
    final File file;
    final String fileName;

    UploadChangeListener(SychServiceBackground owner, File file, String fileName) {
        this.owner = owner;
        this.file = file;
        this.fileName = fileName;
    }

    @Override
    public void onChange(ChangeEvent event) {
        SychServiceBackground.folderId = event.getDriveId().getResourceId().toString();
        SharedPreferences.Editor editor = BaseDriveActivity.folderIdPrefs.edit();
        editor.putString("FOLDER_ID", SychServiceBackground.folderId);
        editor.putString("DRIVE_ID", SychServiceBackground.folderId);
        editor.commit();
        SharedPreferences.Editor cloudFlageditor = BaseDriveActivity.cloudFlagPrefs.edit();
        cloudFlageditor.putInt("Flag", 1);
        cloudFlageditor.commit();
        // A plain file with a null fileName still takes the named path, passing null as the name.
        if (this.file.isDirectory() && this.fileName == null) {
            this.owner.syncFileToDrive(this.file, SychServiceBackground.driveClient);
        } else {
            this.owner.syncFileToDriveNamed(this.file, SychServiceBackground.driveClient, this.fileName);
        }
    }
}

/*
 * Waits for a change event on a newly created Drive folder, then saves its resource id under both
 * FOLDER_ID and DRIVE_ID and sets the cloud Flag to 1. It then starts the sync service with
 * AutoSych, opens the Drive settings screen and finishes the creating activity. Any exception on
 * the way shows a failure toast and still returns to the settings screen.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.drive.events.ChangeEvent;
import com.google.android.gms.drive.events.ChangeListener;

class FolderCreatedListener implements ChangeListener{

	
	final FolderCreateCallback creationCallback;
	
	FolderCreatedListener(FolderCreateCallback fccb )
	{
		this.creationCallback = fccb;
	}
	@Override
	public void onChange(ChangeEvent arg0) {
		try
		{
		// If the folder has no resource id yet, getResourceId gives null and toString throws,
		// which lands in the catch below.
		String folderId=arg0.getDriveId().getResourceId().toString();
		
		//Now store this variable globally in preferences so we do not have to query again.
		
		
		SharedPreferences.Editor fd = BaseDriveActivity.folderIdPrefs.edit();
		fd.putString("FOLDER_ID", folderId);
		fd.putString("DRIVE_ID", folderId);
		// Committed before the settings screen opens, so it finds FOLDER_ID and Flag 1 and shows
		// the account as linked.
		fd.commit();
		
		SharedPreferences.Editor mpref=BaseDriveActivity.cloudFlagPrefs.edit();
		mpref.putInt("Flag",1);
		mpref.commit();
		
	
		creationCallback.activity.showToast("Sucessfully Login To Google Drive");
								
		Intent ii=new Intent(creationCallback.activity,SychServiceBackground.class);
		ii.putExtra("AutoSych", true);
		creationCallback.activity.startService(ii);
								
		Intent jj=new Intent(creationCallback.activity,CloudSetting_GoogleDrive.class);
		creationCallback.activity.startActivity(jj);
				
		creationCallback.activity.finish();
		}
		catch(Exception e)
		{
			creationCallback.activity.showToast("Unable To Login To Google Drive");
			Intent jj=new Intent(creationCallback.activity,CloudSetting_GoogleDrive.class);
			creationCallback.activity.startActivity(jj);
			creationCallback.activity.finish();
		}
	}

}

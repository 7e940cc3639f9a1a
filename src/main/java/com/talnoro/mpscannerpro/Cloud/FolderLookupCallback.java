package com.talnoro.mpscannerpro.Cloud;

import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Handles the folder search: exactly one match is saved as the folder, and zero or several matches
 * create a new folder.
 */
class FolderLookupCallback implements com.google.android.gms.common.api.z<com.google.android.gms.drive.i> {
	final CreateFolderActivity activity;
	
	
	FolderLookupCallback(CreateFolderActivity act )
	{
		this.activity = act;
	}

	@Override
	public void a(com.google.android.gms.drive.i result) {
		if (!result.b().e()) {
			activity.showToast("Problem while retrieving results");
		}
		else {
			com.google.android.gms.drive.u buffer =  result.c();
			// Only one match is reused; two folders with the same name lead to a third being
			// created.
			if(buffer.b()==1)
			{
				try
				{
				// This reads the folder's id synchronously, so an error lands in the catch below
				// and login is reported as failed.
				String folderId=com.google.android.gms.drive.a.h.a(activity.getApiClient(), buffer.b(0).a()).a().a().toString();
			
				//Now store this variable globally in preferences so we do not have to query again.
		
		
					SharedPreferences.Editor fd = BaseDriveActivity.folderIdPrefs.edit();
					fd.putString("FOLDER_ID", folderId);
					// The same id is stored under both keys.
					fd.putString("DRIVE_ID", folderId); 
					fd.commit();
			
					SharedPreferences.Editor mpref = BaseDriveActivity.cloudFlagPrefs.edit();
					mpref.putInt("Flag",1);
					mpref.commit();
		
						activity.showToast("Sucessfully Login To Google Drive");
									
						Intent ii=new Intent(activity,SychServiceBackground.class);
						ii.putExtra("AutoSych", true);
						activity.startService(ii);
									
						Intent jj=new Intent(activity,CloudSetting_GoogleDrive.class);
						activity.startActivity(jj);
					
						activity.finish();
				
					}
					catch(Exception e)
					{
						activity.showToast("Unable To Login To Google Drive");
						Intent jj=new Intent(activity,CloudSetting_GoogleDrive.class);
						activity.startActivity(jj);
						activity.finish();
					
					}
			}
			else
			{
				// No single matching folder: create it in the Drive root
				activity.folderMetadata = new com.google.android.gms.drive.x()
				.b("MP Scanner ABL")
			    .a(CreateFolderActivity.folderKey,"root")
	            .a();
			    // The new folder is created in the root folder; its id arrives later through
			    // folderCreateCallback.
			    com.google.android.gms.drive.a.h.b(activity.getApiClient())
				.a(activity.getApiClient(), activity.folderMetadata)
			    .a(activity.folderCallback);
			}
		}
	}
}

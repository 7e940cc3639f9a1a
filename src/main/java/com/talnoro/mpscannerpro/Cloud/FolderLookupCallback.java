/*
 * Receives the result of the Drive query for the app folder. A failed query only shows a toast.
 * Exactly one match is taken as the folder: its resource id is saved with Flag 1, then the sync
 * service and the Drive settings screen start. Zero or several matches lead to a new folder in the
 * Drive root, and folderCallback handles that creation result.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.MetadataChangeSet;

class FolderLookupCallback implements ResultCallback<DriveApi.MetadataBufferResult> {
	final CreateFolderActivity activity;
	
	
	FolderLookupCallback(CreateFolderActivity act )
	{
		this.activity = act;
	}

	@Override
	public void onResult(DriveApi.MetadataBufferResult result) {
		if (!result.getStatus().isSuccess()) {
			activity.showToast("Problem while retrieving results");
		}
		else {
			MetadataBuffer buffer =  result.getMetadataBuffer();
			// Two or more matches also go to the create branch, so another folder is made rather
			// than one being picked.
			if(buffer.getCount()==1)
			{
				try
				{
				// A folder without a resource id gives null here, and toString throws into the
				// catch below.
				String folderId=Drive.DriveApi.getFile(activity.getGoogleApiClient(), buffer.get(0).getDriveId()).getDriveId().getResourceId().toString();
			
				//Now store this variable globally in preferences so we do not have to query again.
		
		
					SharedPreferences.Editor fd = BaseDriveActivity.folderIdPrefs.edit();
					fd.putString("FOLDER_ID", folderId);
					fd.putString("DRIVE_ID", folderId); 
					// commit writes synchronously, so the id and Flag 1 are stored before the
					// settings screen reads them.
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
				activity.folderMetadata = new MetadataChangeSet.Builder()
				.setTitle("MP Scanner ABL")
			    .setCustomProperty(CreateFolderActivity.folderKey,"root")
	            .build();
			    // The custom property set to "root" matches the filter of the folder query, so
			    // later lookups find this folder. folderMetadata is kept on the activity before
			    // the request starts.
			    Drive.DriveApi.getRootFolder(activity.getGoogleApiClient())
				.createFolder(activity.getGoogleApiClient(), activity.folderMetadata)
			    .setResultCallback(activity.folderCallback);
			}
		}
	}
}

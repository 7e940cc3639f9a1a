package com.talnoro.mpscannerpro.Cloud;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.drive.query.Query;

/**
 * Handles the first Drive result: on failure it searches the root for the app folder, and on
 * success it marks Drive logged in straight away.
 */
class FolderQueryCallback implements com.google.android.gms.common.api.z<com.google.android.gms.drive.h> {
	final CreateFolderActivity activity;
	
	
	FolderQueryCallback(CreateFolderActivity act)
	{
		activity = act;
	}

	@Override
	public void a(com.google.android.gms.drive.h result) {
		// Only the failed status leads to the folder search; the success branch saves no folder
		// id.
		if (!result.b().e()) {
			// Look up the app folder in the Drive root
			
			Query query=new com.google.android.gms.drive.query.c()
            .a(com.google.android.gms.drive.query.a.a(
                    com.google.android.gms.drive.query.a.a(com.google.android.gms.drive.query.d.a, "MP Scanner ABL"),
                    com.google.android.gms.drive.query.a.a(com.google.android.gms.drive.query.d.c, false),
                    com.google.android.gms.drive.query.a.a(CreateFolderActivity.folderKey,"root")))
            .a();
		com.google.android.gms.drive.a.h.a(activity.getApiClient(), query).a(activity.queryCallback);

		}
		else
		{						
			// Writes flag 1 through BaseDriveActivity's static prefs, which are null until a
			// client has connected.
			SharedPreferences.Editor editor = BaseDriveActivity.cloudFlagPrefs.edit();
			editor.putInt("Flag",1);
			editor.commit();
		
			activity.showToast("Sucessfully Login To Google Drive");
									
			Intent ii=new Intent(activity,SychServiceBackground.class);
			ii.putExtra("AutoSych", true);
			activity.startService(ii);
									
			Intent jj=new Intent(activity,CloudSetting_GoogleDrive.class);
			activity.startActivity(jj);
					
			activity.finish();

		}
	}

}

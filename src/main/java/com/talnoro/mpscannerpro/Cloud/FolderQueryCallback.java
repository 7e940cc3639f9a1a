/*
 * Handles the result of a DriveId lookup during Drive login. On success it sets Flag 1, shows a
 * success toast, starts the sync service with AutoSych and opens the Drive settings screen. On
 * failure it searches for an untrashed folder titled "MP Scanner ABL" whose custom property is
 * "root", handing the result to the activity's queryCallback.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.drive.query.Query;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.SearchableField;

class FolderQueryCallback implements ResultCallback<DriveApi.DriveIdResult> {
	final CreateFolderActivity activity;
	
	
	FolderQueryCallback(CreateFolderActivity act)
	{
		activity = act;
	}

	@Override
	public void onResult(DriveApi.DriveIdResult result) {
		if (!result.getStatus().isSuccess()) {
			// Look up the app folder in the Drive root
			
			Query query=new Query.Builder()
            .addFilter(Filters.and(
                    Filters.eq(SearchableField.TITLE, "MP Scanner ABL"),
                    Filters.eq(SearchableField.TRASHED, false),
                    Filters.eq(CreateFolderActivity.folderKey,"root")))
            .build();
		// Nothing is stored or opened on this path; what happens next depends on queryCallback.
		Drive.DriveApi.query(activity.getGoogleApiClient(), query).setResultCallback(activity.queryCallback);

		}
		else
		{						
			// Only Flag is written here. FOLDER_ID keeps whatever was stored before, and the Drive
			// settings screen shows the account as linked only if that id is also present.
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

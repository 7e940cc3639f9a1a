package com.talnoro.mpscannerpro.Cloud;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveFolder;

/**
 * After folder creation it listens for changes on the new folder, because its id is read only when
 * a change event arrives.
 */
class FolderCreateCallback implements ResultCallback<DriveFolder.DriveFolderResult> {
	final CreateFolderActivity activity;
	
	
	FolderCreateCallback(CreateFolderActivity act )
	{
		activity = act;
	}

	@Override
	public void onResult(DriveFolder.DriveFolderResult result) {
		if (!result.getStatus().isSuccess()) {
			activity.showToast("Error while trying to create the folder");
		    return;
		}

		// On successfully trying to create the folder

		// Now we attach a change listener so we can retrive the drive id as soon
		// as it is committed to the cloud
		FolderCreatedListener dataReceivedListener = new FolderCreatedListener(this);
        Drive.DriveApi.getFile(activity.getGoogleApiClient(),result.getDriveFolder().getDriveId()).addChangeListener(activity.getGoogleApiClient(), dataReceivedListener);
	}

}

package com.talnoro.mpscannerpro.Cloud;

/**
 * After folder creation it listens for changes on the new folder, because its id is read only when
 * a change event arrives.
 */
class FolderCreateCallback implements com.google.android.gms.common.api.z<com.google.android.gms.drive.n> {
	final CreateFolderActivity activity;
	
	
	FolderCreateCallback(CreateFolderActivity act )
	{
		activity = act;
	}

	@Override
	public void a(com.google.android.gms.drive.n result) {
		if (!result.b().e()) {
			activity.showToast("Error while trying to create the folder");
		    return;
		}

		// On successfully trying to create the folder

		// Now we attach a change listener so we can retrive the drive id as soon
		// as it is committed to the cloud
		FolderCreatedListener dataReceivedListener = new FolderCreatedListener(this);
        com.google.android.gms.drive.a.h.a(activity.getApiClient(),result.a().a()).a(activity.getApiClient(), dataReceivedListener);
	}

}

/*
 * Handles a click on the Drive login item. When the cloud flag captured at screen creation is 1
 * and a folder id was saved, it connects the shared Drive client. Otherwise it opens
 * CreateFolderActivity and finishes the settings screen.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.content.Intent;
import android.preference.Preference;

class DriveLoginListener implements Preference.OnPreferenceClickListener {
	final DriveSettingsFragment fragment;
	final int flag;
	final String folderId;
	
	
	DriveLoginListener(DriveSettingsFragment frag, int flagValue, String folderIDValue)
	{
		this.fragment = frag;
		this.flag = flagValue;
		this.folderId = folderIDValue;

	}
	@Override
	public boolean onPreferenceClick(Preference preference) {
		
		if(this.flag == 1 && folderId!=null)
		{
			 CloudSetting_GoogleDrive.driveApiClient.connect();
		}
		else
		{
			 Intent startIntent=new Intent(fragment.getActivity(),CreateFolderActivity.class);
			   fragment.startActivity(startIntent);
			   fragment.getActivity().finish();

		}
		return false;
	}
}

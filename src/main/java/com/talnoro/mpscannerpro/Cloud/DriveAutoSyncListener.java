/*
 * Reacts to a click on the Google Drive auto-sync item. It copies the stored auto_sych_drive flag
 * into CloudSetting_GoogleDrive.autoSync, then starts SychServiceBackground with AutoSych set to
 * true when the flag is on, or stops that service when it is off.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;

class DriveAutoSyncListener implements Preference.OnPreferenceClickListener {
	final DriveSettingsFragment fragment;
	final SharedPreferences prefs;
	
	DriveAutoSyncListener(DriveSettingsFragment frag, SharedPreferences preferences)
	{
		this.fragment = frag;
		this.prefs = preferences;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		CloudSetting_GoogleDrive.autoSync = this.prefs.getBoolean("auto_sych_drive", false);
		
		if(CloudSetting_GoogleDrive.autoSync){
			Intent ii=new Intent(fragment.getActivity(), SychServiceBackground.class);
			ii.putExtra("AutoSych", true);
			fragment.getActivity().startService(ii);
		}
		else
		{
			Intent ii=new Intent(fragment.getActivity(), SychServiceBackground.class);
			fragment.getActivity().stopService(ii);
		}
		// Returning false lets the preference's own click handling continue.
		return false;
	}
}

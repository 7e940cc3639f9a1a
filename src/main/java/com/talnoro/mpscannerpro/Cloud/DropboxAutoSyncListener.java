/*
 * Reacts to a click on the Dropbox auto-sync item. It copies the stored auto_sych_dropbox flag
 * into CloudSetting_DropBox.autoSync, then starts SychServiceBackground with AutoSych when the
 * flag is on, or stops it when off. The Drive auto-sync item controls the same service, so
 * switching either off stops it.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;

class DropboxAutoSyncListener implements Preference.OnPreferenceClickListener {
	final DropboxSettingsFragment fragment;
	final SharedPreferences prefs;
	
	
	DropboxAutoSyncListener(DropboxSettingsFragment frag, SharedPreferences preferences)
	{
		fragment = frag;
		prefs = preferences;
	}    
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		CloudSetting_DropBox.autoSync=prefs.getBoolean("auto_sych_dropbox", false);
		
		if(CloudSetting_DropBox.autoSync){
			Intent ii=new Intent(fragment.getActivity(),SychServiceBackground.class);
			ii.putExtra("AutoSych", true);
			fragment.getActivity().startService(ii);
		}
		else
		{
			Intent ii=new Intent(fragment.getActivity(),SychServiceBackground.class);
			fragment.getActivity().stopService(ii);
		}
		return false;
	}
}

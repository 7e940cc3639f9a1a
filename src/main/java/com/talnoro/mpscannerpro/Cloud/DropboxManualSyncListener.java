/*
 * Handles a tap on the Dropbox manual-sync preference by setting MainActivity.authState to 2 and
 * starting SychServiceBackground with the ManualSych extra set to true.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.content.Intent;
import android.preference.Preference;

import com.talnoro.mpscannerpro.MainActivity;

/**
 * Starts the sync service's manual sync for Dropbox (authState 2).
 */
class DropboxManualSyncListener implements Preference.OnPreferenceClickListener {
	final DropboxSettingsFragment fragment;
	
	DropboxManualSyncListener(DropboxSettingsFragment frag)
	{
		this.fragment = frag;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		MainActivity.authState = 2;
		Intent ii=new Intent(fragment.getActivity(), SychServiceBackground.class);
		ii.putExtra("ManualSych", true);
		fragment.getActivity().startService(ii);
		// Returning false lets the preference's default click handling run as well.
		return false;
	}
}

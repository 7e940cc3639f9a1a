/*
 * Preference click handler that sets the shared MainActivity.authState before starting
 * SychServiceBackground with ManualSych true; returning false leaves the click to normal
 * preference handling.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.content.Intent;
import android.preference.Preference;

import com.talnoro.mpscannerpro.MainActivity;

/**
 * Starts the sync service's manual sync for Google Drive (authState 1).
 */
class DriveManualSyncListener implements Preference.OnPreferenceClickListener {
	final DriveSettingsFragment fragment;
	
	DriveManualSyncListener(DriveSettingsFragment frag)
	{
		this.fragment = frag;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		MainActivity.authState = 1;
		Intent ii=new Intent(fragment.getActivity(), SychServiceBackground.class);
		ii.putExtra("ManualSych", true);
		fragment.getActivity().startService(ii);
		return false;
	}
}

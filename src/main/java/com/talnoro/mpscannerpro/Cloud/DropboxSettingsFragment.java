/*
 * Builds the Dropbox settings screen from XML and copies the login, auto-sync and wifi auto-sync
 * flags into CloudSetting_DropBox. It also points the static DropBox.prefs at the DROPBOX
 * preference file. Dropbox counts as linked only when the CLOUD_FLAG value is 2 and an access
 * token is stored. That choice sets the login item's text and enables or disables the sync items.
 * Listeners for login/logout, auto-sync and manual sync are attached last.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

public class DropboxSettingsFragment extends PreferenceFragment {
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(com.talnoro.mpscannerpro.R.xml.cloud_preferences_dropbox);


	
		CloudSetting_DropBox.manualSyncPreference = (Preference) findPreference("sych_manual_dropbox");
		final Preference mLoginLogout=(Preference) findPreference("login_logout_dropbox");
		final Preference mAutoSynch=(Preference) findPreference("auto_sych_dropbox");
		final Preference mWifiAutoSynch=(Preference) findPreference("wifi_auto_sych_dropbox");
		
		@SuppressWarnings("deprecation")
		SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(getActivity().getBaseContext());
		CloudSetting_DropBox.loggedIn=pref.getBoolean("login_logout_dropbox", false);
		CloudSetting_DropBox.autoSync=pref.getBoolean("auto_sych_dropbox", false);
		CloudSetting_DropBox.wifiAutoSync=pref.getBoolean("wifi_auto_sych_dropbox", false);

		// Set before the token is read below, so DropBox.prefs refers to the DROPBOX file once
		// this screen opens.
		DropBox.prefs = getActivity().getSharedPreferences("DROPBOX", Context.MODE_PRIVATE);
		final SharedPreferences mpref=getActivity().getSharedPreferences("CLOUD_FLAG", Context.MODE_PRIVATE);

		// Flag is one int shared with the Drive screen, which uses 1, so only one of the two
		// services can be marked linked at a time.
		final int mFlag=mpref.getInt("Flag",0);
		final String accessToken = DropBox.prefs.getString("DROPBOX_ACCESSTOKEN", null);
		// check whether the user is logged in to Dropbox or not
		
		if(mFlag==2 && accessToken!=null)
		{
			mLoginLogout.setTitle("Logout");
			mLoginLogout.setSummary("Logout to DropBox");

			mAutoSynch.setEnabled(true);
			mWifiAutoSynch.setEnabled(true);
		}
		else
		{
			mLoginLogout.setTitle("Login");
			mLoginLogout.setSummary("Login to DropBox");
			
			mAutoSynch.setEnabled(false);
			mWifiAutoSynch.setEnabled(false);
	
			mLoginLogout.setTitle("Login");
			mLoginLogout.setSummary("Login to DropBox");


		}
			
		// mFlag and mpref are handed over as they are now; on logout the listener writes Flag 0
		// through mpref.
		mLoginLogout.setOnPreferenceClickListener(new DropboxLogoutListener(this,mFlag,mpref));
		
		mAutoSynch.setOnPreferenceClickListener(new DropboxAutoSyncListener(this,pref));
		CloudSetting_DropBox.manualSyncPreference.setOnPreferenceClickListener(new DropboxManualSyncListener(this));
	
		}

}

/*
 * Builds the Google Drive settings screen from XML and copies the login, auto-sync and wifi
 * auto-sync flags from the default preferences into CloudSetting_GoogleDrive. Drive counts as
 * linked only when the CLOUD_FLAG value is 1 and a FOLDER_ID is stored. That choice sets the login
 * item's text and enables or disables both auto-sync items. Click listeners for manual sync, login
 * and auto-sync are attached.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

public class DriveSettingsFragment extends PreferenceFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(com.talnoro.mpscannerpro.R.xml.cloud_preferences_googledrive);
		final Preference mLoginLogout=(Preference) findPreference("login_logout_drive");
		Preference mAutoSynch=(Preference) findPreference("auto_sych_drive");
		// The wifi item is only enabled or disabled below; no click listener is attached to it.
		Preference mWifiAutoSynch=(Preference) findPreference("wifi_auto_sych_drive");
		
		CloudSetting_GoogleDrive.manualSyncPreference = (Preference) findPreference("sych_manual_drive");
		CloudSetting_GoogleDrive.manualSyncPreference.setOnPreferenceClickListener(new DriveManualSyncListener(this));
		
			
					
		SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(getActivity().getBaseContext());
		CloudSetting_GoogleDrive.loggedIn=pref.getBoolean("login/logout_drive", false);
		CloudSetting_GoogleDrive.autoSync=pref.getBoolean("auto_sych_drive", false);
		CloudSetting_GoogleDrive.wifiAutoSync=pref.getBoolean("wifi_auto_sych_drive", false);
		SharedPreferences mpref=getActivity().getSharedPreferences("CLOUD_FLAG", Context.MODE_PRIVATE);
		final int mFlag=mpref.getInt("Flag",0);
		// check whether the user has sync with google drive or not
	
		SharedPreferences fpref = getActivity().getSharedPreferences("FolderID", Context.MODE_PRIVATE);
		final String fd = fpref.getString("FOLDER_ID", null);
		
		// The Dropbox screen writes 2 into the same Flag key, so while Dropbox is the linked
		// service this screen shows Login.
		if(mFlag==1 && fd!=null)
		{
			mLoginLogout.setTitle("Logout");
			mLoginLogout.setSummary("Logout to Google Drive");

			mAutoSynch.setEnabled(true);
			mWifiAutoSynch.setEnabled(true);
		}
		else
		{
			mAutoSynch.setEnabled(false);
			mWifiAutoSynch.setEnabled(false);
			mLoginLogout.setTitle("Login");
			mLoginLogout.setSummary("Login to Google Drive");
		}
		
		// mFlag and fd are captured now, so the listener acts on the state as it was when the
		// screen was created, not at click time.
		mLoginLogout.setOnPreferenceClickListener(new DriveLoginListener(this, mFlag, fd));
		
		mAutoSynch.setOnPreferenceClickListener(new DriveAutoSyncListener(this,pref));
	
		}
}

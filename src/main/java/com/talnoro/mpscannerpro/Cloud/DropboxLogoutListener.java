/*
 * Handles a click on the Dropbox login/logout item. When the CLOUD_FLAG value captured at screen
 * creation is 2, it removes the stored access token, resets Flag to 0 and reopens the Dropbox
 * settings screen. Otherwise it opens the DropBox screen. Both paths finish the current activity.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.Toast;

class DropboxLogoutListener implements Preference.OnPreferenceClickListener {
	final DropboxSettingsFragment fragment;
	final int flag;
	final SharedPreferences prefs;
	
	DropboxLogoutListener(DropboxSettingsFragment frag, int flagValue, SharedPreferences preferences)
	{
		fragment = frag;
		flag = flagValue;
		prefs = preferences;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		
		// loggedIn is refreshed from the default preferences on every click, before either branch
		// runs.
		CloudSetting_DropBox.loggedIn=PreferenceManager.getDefaultSharedPreferences(this.fragment.getActivity().getBaseContext()).getBoolean("login_logout_dropbox", false);
		if(this.flag == 2)
		{
			DropBox.prefs = fragment.getActivity().getSharedPreferences("DROPBOX", Context.MODE_PRIVATE);
			SharedPreferences.Editor cloudFlagEdit = DropBox.prefs.edit();
			cloudFlagEdit.remove("DROPBOX_ACCESSTOKEN");
			// commit writes synchronously, so the token is gone before the settings screen is
			// reopened and reads it.
			cloudFlagEdit.commit();
			
		    SharedPreferences.Editor editor=prefs.edit();
			editor.putInt("Flag", 0);
			// With Flag 0 and no token, the reopened screen shows Login and disables the sync
			// items.
			editor.commit();
		
			Intent ii=new Intent(fragment.getActivity(),CloudSetting_DropBox.class);
			 fragment.startActivity(ii);

		 	
		 	Toast.makeText(fragment.getActivity(), "Succesfully Logout to drive account", Toast.LENGTH_SHORT).show();
			 fragment.getActivity().finish();

		}
		else{
			// Any flag other than 2, including Drive's 1, leads here.
			Intent ii=new Intent(fragment.getActivity(),DropBox.class);
			fragment.getActivity().startActivity(ii);
		   fragment.getActivity().finish();
		}
		return false;
	}
}

/*
 * Signs the user in to Dropbox and turns on Dropbox sync. onCreate reuses an access token saved in
 * the DROPBOX preferences or, without one, starts the OAuth2 flow in another screen. onResume
 * completes that flow when the user returns and saves the token. On either path Flag in CLOUD_FLAG
 * is set to 2, the sync service starts in auto-sync mode and CloudSetting_DropBox opens. A failed
 * completion resets Flag to 0.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.AppKeyPair;

public class DropBox extends AppCompatActivity {

	private static final String APP_KEY = "YOUR_DROPBOX_APP_KEY";
	private static final String APP_SECRET = "YOUR_DROPBOX_APP_SECRET";
	private DropboxAPI dropboxApi;
	public static SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppKeyPair appKeys = new AppKeyPair(APP_KEY, APP_SECRET);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		// Static and public, this holds the DROPBOX file where onResume saves the token under
		// DROPBOX_ACCESSTOKEN.
		prefs = getSharedPreferences("DROPBOX", MODE_PRIVATE);
		String accesstoken = prefs.getString("DROPBOX_ACCESSTOKEN", null);
		AndroidAuthSession drop = new AndroidAuthSession(
				appKeys);
		dropboxApi = new DropboxAPI(drop);
		if (accesstoken != null) 
		{
			((AndroidAuthSession)dropboxApi.getSession()).setOAuth2AccessToken(accesstoken);
			SharedPreferences settings = getSharedPreferences("CLOUD_FLAG",
					MODE_PRIVATE);
			Editor editor = settings.edit();
			// SychServiceBackground.onStartCommand reads this Flag and takes the Dropbox path only
			// when it is 2 and MainActivity.authState is also 2.
			editor.putInt("Flag", 2);
			editor.commit();
			Intent sychIntent = new Intent(DropBox.this,
					SychServiceBackground.class);
			// AutoSych true makes the service schedule its repeating six-hour sync instead of
			// stopping itself.
			sychIntent.putExtra("AutoSych", true);
			startService(sychIntent);
			Intent in = new Intent(DropBox.this, CloudSetting_DropBox.class);
			startActivity(in);
			finish();

			Toast.makeText(getApplicationContext(),
					"Sucessfully Login to DropbBox account",
					Toast.LENGTH_LONG).show();
		} else 
		{
			((AndroidAuthSession)dropboxApi.getSession())
					.startOAuth2Authentication(DropBox.this);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// True only after the OAuth2 flow started in onCreate returns with a grant; otherwise
		// resuming does nothing here.
		if (((AndroidAuthSession)dropboxApi.getSession()).authenticationSuccessful())
		{

			// Finish the authentication and store the access token.
			try {
				((AndroidAuthSession)dropboxApi.getSession()).finishAuthentication();
				String accesstoken = ((AndroidAuthSession)dropboxApi.getSession()).getOAuth2AccessToken();
				SharedPreferences settings = getSharedPreferences("DROPBOX",
						MODE_PRIVATE);
				Editor editor = settings.edit();
				editor.putString("DROPBOX_ACCESSTOKEN", accesstoken);
				editor.commit();
				settings = getSharedPreferences("CLOUD_FLAG", MODE_PRIVATE);
				editor = settings.edit();
				editor.putInt("Flag", 2);
				editor.commit();
				Toast.makeText(getApplicationContext(),
						"Sucessfully Login to DropbBox account",
						Toast.LENGTH_LONG).show();
				Intent sychIntent = new Intent(DropBox.this,
						SychServiceBackground.class);
				sychIntent.putExtra("AutoSych", true);
				startService(sychIntent);
				Intent in = new Intent(DropBox.this, CloudSetting_DropBox.class);
				startActivity(in);
				finish();

			} catch (IllegalStateException e) {
				Log.i("DbAuthLog", "Error authenticating", e);
				SharedPreferences settings = getSharedPreferences("CLOUD_FLAG",
						MODE_PRIVATE);
				Editor editor = settings.edit();
				// Flag 0 matches neither cloud path in the service, so no sync runs until a
				// sign-in succeeds.
				editor.putInt("Flag", 0);
				editor.commit();
				Toast.makeText(getApplicationContext(),
						"Error : Unable to Login to DropbBox account",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}

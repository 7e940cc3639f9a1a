package com.talnoro.mpscannerpro.Cloud;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.dropbox.client2.a_2;

/**
 * Activity that links the Dropbox account: a stored access token is reused directly, otherwise the
 * authentication flow is started and finished in onResume.
 */
public class DropBox extends AppCompatActivity {

	private static final String APP_KEY = "YOUR_DROPBOX_APP_KEY";
	private static final String APP_SECRET = "YOUR_DROPBOX_APP_SECRET";
	private a_2 dropboxApi;
	public static SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.dropbox.client2.c.l appKeys = new com.dropbox.client2.c.l(APP_KEY, APP_SECRET);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		// Kept in a static field, so the last opened preferences stay reachable from other classes
		// without an instance.
		prefs = getSharedPreferences("DROPBOX", MODE_PRIVATE);
		String accesstoken = prefs.getString("DROPBOX_ACCESSTOKEN", null);
		com.dropbox.client2.android.a drop = new com.dropbox.client2.android.a(
				appKeys);
		dropboxApi = new a_2(drop);
		// With a saved token no sign-in is needed; the cloud flag is set to 2 (Dropbox) and the
		// auto sync service is started straight away.
		if (accesstoken != null) 
		{
			((com.dropbox.client2.android.a)dropboxApi.a()).a(accesstoken);
			SharedPreferences settings = getSharedPreferences("CLOUD_FLAG",
					MODE_PRIVATE);
			Editor editor = settings.edit();
			editor.putInt("Flag", 2);
			editor.commit();
			Intent sychIntent = new Intent(DropBox.this,
					SychServiceBackground.class);
			sychIntent.putExtra("AutoSych", true);
			startService(sychIntent);
			Intent in = new Intent(DropBox.this, CloudSetting_DropBox.class);
			startActivity(in);
			// finish() only marks the activity for closing, so the toast below is still shown.
			finish();

			Toast.makeText(getApplicationContext(),
					"Sucessfully Login to DropbBox account",
					Toast.LENGTH_LONG).show();
		} else 
		{
			((com.dropbox.client2.android.a)dropboxApi.a())
					.a(DropBox.this);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// True only after the user has come back from the Dropbox sign-in started in onCreate; on
		// a plain resume nothing happens here.
		if (((com.dropbox.client2.android.a)dropboxApi.a()).a())
		{

			// Finish the authentication and store the access token.
			try {
				((com.dropbox.client2.android.a)dropboxApi.a()).b();
				String accesstoken = ((com.dropbox.client2.android.a)dropboxApi.a()).d();
				SharedPreferences settings = getSharedPreferences("DROPBOX",
						MODE_PRIVATE);
				Editor editor = settings.edit();
				// Stored under the same file and key that onCreate reads, so the next launch skips
				// the sign-in.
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
				// A failed sign-in resets the cloud flag to 0, which keeps the sync service from
				// uploading to either cloud.
				Log.i("DbAuthLog", "Error authenticating", e);
				SharedPreferences settings = getSharedPreferences("CLOUD_FLAG",
						MODE_PRIVATE);
				Editor editor = settings.edit();
				editor.putInt("Flag", 0);
				editor.commit();
				Toast.makeText(getApplicationContext(),
						"Error : Unable to Login to DropbBox account",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}

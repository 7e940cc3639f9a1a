package com.talnoro.mpscannerpro.Cloud;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;

/**
 * Base for activities that talk to Google Drive: it builds one API client, reconnects it on every
 * resume and retries after a resolution activity succeeds.
 */
public abstract class DriveBaseActivity extends Activity implements com.google.android.gms.common.api.q,
		com.google.android.gms.common.api.r {

	private com.google.android.gms.common.api.n apiClient;
	
	public static SharedPreferences folderIdPrefs, cloudFlagPrefs;

	public com.google.android.gms.common.api.n getApiClient() {
		return apiClient;
	}
	public com.google.android.gms.common.api.n getGoogleApiClient() { return apiClient; }

	@Override
	public void a(int cause) {
		Log.i("GDrive", "GoogleApiClient connection suspended");
	}

	@Override
	public void a(Bundle bundle) {
		Log.i("GDrive", "GoogleApiClient connected");
		
		// These static preference handles are set only once a connection succeeds, so code that
		// reads them before that sees null.
		folderIdPrefs=getSharedPreferences("FolderID", 0);
		cloudFlagPrefs=getSharedPreferences("CLOUD_FLAG", 0);
		
	}

	@Override
	public void a(ConnectionResult result) {
		Log.i("GDrive", "GoogleApiClient connection failed: " + result.toString());
		// When the failure has no resolution, an error dialog is shown and no retry is made.
		if (!result.a()) {
			com.google.android.gms.common.b.a().a(this, result.c(), 0).show();
			return;
		}

		try {
			// request code 1 is handled in onActivityResult
			result.a(this, 1);
		} catch (IntentSender.SendIntentException e) {
			Log.e("GDrive", "Exception while starting resolution activity", e);
		}
	}

	public void showToast(String toast) {
		Toast.makeText(this, toast, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		switch (requestCode) {
			case 1:
				// The client reconnects only when resolution returned RESULT_OK; on a cancel it
				// stays disconnected.
				if (responseCode == RESULT_OK)
					apiClient.c();
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The client is built once per activity instance and reused; every resume calls connect
		// again.
		if (apiClient == null) {
			apiClient = new com.google.android.gms.common.api.o(this)
					.a(com.google.android.gms.drive.a.f)
					.a(com.google.android.gms.drive.a.b)
					.a(com.google.android.gms.drive.a.c)
					.a((com.google.android.gms.common.api.q) this)
					.a((com.google.android.gms.common.api.r) this)
					.b();
		}
		apiClient.c();
	}


}

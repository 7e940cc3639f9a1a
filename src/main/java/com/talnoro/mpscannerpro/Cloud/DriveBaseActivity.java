/*
 * Screens extending this activity build one GoogleApiClient on their first resume, with the Drive
 * API and file and app-folder scopes, and connect it on every resume. A successful connection
 * loads the FolderID and CLOUD_FLAG preference files into static fields. A failed connection
 * either shows the Play services error dialog or starts the resolution flow; a successful
 * resolution reconnects the client in onActivityResult.
 */
package com.talnoro.mpscannerpro.Cloud;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;

public abstract class DriveBaseActivity extends Activity implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	private GoogleApiClient apiClient;
	
	/**
	 * Static, so they are shared by every instance and stay null until some instance reaches
	 * onConnected.
	 */
	public static SharedPreferences folderIdPrefs, cloudFlagPrefs;

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	@Override
	public void onConnectionSuspended(int cause) {
		Log.i("GDrive", "GoogleApiClient connection suspended");
	}

	@Override
	public void onConnected(Bundle bundle) {
		Log.i("GDrive", "GoogleApiClient connected");
		
		folderIdPrefs=getSharedPreferences("FolderID", MODE_PRIVATE);
		cloudFlagPrefs=getSharedPreferences("CLOUD_FLAG", MODE_PRIVATE);
		
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Log.i("GDrive", "GoogleApiClient connection failed: " + result.toString());
		if (!result.hasResolution()) {
			// With no resolution available the user only sees the error dialog, and the client
			// stays unconnected until the next resume calls connect again.
			GoogleApiAvailability.getInstance().getErrorDialog(this, result.getErrorCode(), 0).show();
			return;
		}

		try {
			// request code 1 is handled in onActivityResult
			result.startResolutionForResult(this, 1);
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
				// Only RESULT_OK reconnects; a cancelled resolution leaves the client unconnected
				// until the next onResume.
				if (responseCode == RESULT_OK)
					apiClient.connect();
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The client is kept across resumes, so the builder runs once per activity instance while
		// connect runs on each resume.
		if (apiClient == null) {
			apiClient = new GoogleApiClient.Builder(this)
					.addApi(Drive.API)
					.addScope(Drive.SCOPE_FILE)
					.addScope(Drive.SCOPE_APPFOLDER)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this)
					.build();
		}
		apiClient.connect();
	}


}

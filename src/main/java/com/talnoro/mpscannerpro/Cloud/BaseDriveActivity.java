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

/**
 * An abstract Activity class that handles authorization/connection to the Drive
 * API.
 */
public abstract class BaseDriveActivity extends Activity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * The request code used to resolve connection errors.
     */
    private static final int REQUEST_CODE_RESOLUTION = 1;
    /**
     * Static so SychServiceBackground can write to them; they stay null until some activity has
     * connected.
     */
    public static SharedPreferences folderIdPrefs;
    public static SharedPreferences cloudFlagPrefs;
    private GoogleApiClient googleApiClient;

    /**
     * Returns the Google API client used by this activity.
     */
    public GoogleApiClient getGoogleApiClient() {
        return googleApiClient;
    }

    /**
     * Called when the {@code googleApiClient} connection is suspended.
     */
    @Override
    public void onConnectionSuspended(int arg0) {
        Log.i("GDrive", "GoogleApiClient connection suspended");
    }

    /**
     * Called when {@code googleApiClient} is connected.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        Log.i("GDrive", "GoogleApiClient connected");
        folderIdPrefs = getSharedPreferences("FolderID", MODE_PRIVATE);
        cloudFlagPrefs = getSharedPreferences("CLOUD_FLAG", MODE_PRIVATE);
    }

    /**
     * Called when the {@code googleApiClient} connection fails.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.i("GDrive", "GoogleApiClient connection failed: " + result.toString());
        // Errors that have no resolution get the Play services error dialog instead.
        if (!result.hasResolution()) {
            // show the localized error dialog.
            GoogleApiAvailability.getInstance().getErrorDialog(this, result.getErrorCode(), 0).show();
            return;
        }
        try {
            // The result comes back in onActivityResult with REQUEST_CODE_RESOLUTION, which
            // reconnects.
            result.startResolutionForResult(this, REQUEST_CODE_RESOLUTION);
        } catch (IntentSender.SendIntentException e) {
            Log.e("GDrive", "Exception while starting resolution activity", e);
        }
    }

    /**
     * Shows a toast message.
     */
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_RESOLUTION:
                if (resultCode == RESULT_OK) {
                    googleApiClient.connect();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        if (googleApiClient != null) {
            // Disconnects on every pause; onResume connects again, reusing the same client.
            googleApiClient.disconnect();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (googleApiClient == null) {
            // Create the API client and bind it to an instance variable.
            // We use this instance as the callback for connection and connection
            // failures.
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(Drive.API)
                    .addScope(Drive.SCOPE_FILE)
                    .addScope(Drive.SCOPE_APPFOLDER)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
        // Connect the client.
        googleApiClient.connect();
    }

}

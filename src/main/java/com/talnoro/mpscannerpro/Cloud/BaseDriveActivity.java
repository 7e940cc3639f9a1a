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
 * An abstract Activity class that handles authorization/connection to the Drive
 * API.
 */
public abstract class BaseDriveActivity extends Activity implements com.google.android.gms.common.api.q,
        com.google.android.gms.common.api.r {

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
    private com.google.android.gms.common.api.n googleApiClient;

    /**
     * Returns the Google API client used by this activity.
     */
    public com.google.android.gms.common.api.n getGoogleApiClient() {
        return googleApiClient;
    }
    public com.google.android.gms.common.api.n getApiClient() { return googleApiClient; }

    /**
     * Called when the {@code googleApiClient} connection is suspended.
     */
    @Override
    public void a(int arg0) {
        Log.i("GDrive", "GoogleApiClient connection suspended");
    }

    /**
     * Called when {@code googleApiClient} is connected.
     */
    @Override
    public void a(Bundle connectionHint) {
        Log.i("GDrive", "GoogleApiClient connected");
        folderIdPrefs = getSharedPreferences("FolderID", MODE_PRIVATE);
        cloudFlagPrefs = getSharedPreferences("CLOUD_FLAG", MODE_PRIVATE);
    }

    /**
     * Called when the {@code googleApiClient} connection fails.
     */
    @Override
    public void a(ConnectionResult result) {
        Log.i("GDrive", "GoogleApiClient connection failed: " + result.toString());
        // Errors that have no resolution get the Play services error dialog instead.
        if (!result.a()) {
            // show the localized error dialog.
            com.google.android.gms.common.b.a().a(this, result.c(), 0).show();
            return;
        }
        try {
            // The result comes back in onActivityResult with REQUEST_CODE_RESOLUTION, which
            // reconnects.
            result.a(this, REQUEST_CODE_RESOLUTION);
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
                    googleApiClient.c();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        if (googleApiClient != null) {
            // Disconnects on every pause; onResume connects again, reusing the same client.
            googleApiClient.d();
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
            googleApiClient = new com.google.android.gms.common.api.o(this)
                    .a(com.google.android.gms.drive.a.f)
                    .a(com.google.android.gms.drive.a.b)
                    .a(com.google.android.gms.drive.a.c)
                    .a((com.google.android.gms.common.api.q) this)
                    .a((com.google.android.gms.common.api.r) this)
                    .b();
        }
        // Connect the client.
        googleApiClient.c();
    }

}

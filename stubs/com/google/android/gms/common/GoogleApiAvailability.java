/*
 * Stand-in for Google Play services' GoogleApiAvailability: getInstance() is the one instance,
 * getErrorDialog(activity, errorCode, requestCode) builds the error dialog for a connection
 * failure that has no resolution (a plain alert that names the error code).
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setTitle("Google Play services")
                .setMessage("Cannot connect to Google Play services (error " + errorCode + ")")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}

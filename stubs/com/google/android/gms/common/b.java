/*
 * Stand-in for Google Play services' availability helper (obfuscated name common.b): a() is the
 * one instance, a(activity, errorCode, requestCode) builds the error dialog for a connection
 * failure that has no resolution (a plain alert that names the error code).
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class b {
    private static final b INSTANCE = new b();

    /** getInstance */
    public static b a() {
        return INSTANCE;
    }

    /** getErrorDialog */
    public Dialog a(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setTitle("Google Play services")
                .setMessage("Cannot connect to Google Play services (error " + errorCode + ")")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}

/*
 * Stand-in for Google Play services' CommonStatusCodes: the status codes results carry. SUCCESS is
 * also the result code the barcode screen returns to ScannerFragment.
 */
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int SUCCESS = 0;
    public static final int INTERNAL_ERROR = 8;
}

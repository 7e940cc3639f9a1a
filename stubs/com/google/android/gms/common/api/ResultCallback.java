/*
 * Stand-in for Google Play services' ResultCallback: onResult(result) is called on the main
 * thread once the call's result is there.
 */
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}

/*
 * Stand-in for Google Play services' ResultCallback (obfuscated name common.api.z): a(result) is
 * called on the main thread once the call's result is there.
 */
package com.google.android.gms.common.api;

public interface z<R extends y> {
    /** onResult */
    void a(R result);
}

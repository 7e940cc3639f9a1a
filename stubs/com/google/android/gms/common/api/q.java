/*
 * Stand-in for Google Play services' ConnectionCallbacks (obfuscated name common.api.q):
 * a(Bundle) once the client is connected, a(int) when the connection is suspended.
 */
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface q {
    /** onConnected */
    void a(Bundle connectionHint);

    /** onConnectionSuspended */
    void a(int cause);
}

/*
 * Stand-in for Google Play services' GoogleApiClient (obfuscated name common.api.n), built by
 * common.api.o. Sign-in is a plain stand-in: there is one account (the local Drive folder that
 * com.google.android.gms.drive.a names), c() connects to it at once and then calls every
 * connection callback's a(Bundle) on the main thread. f() tells whether the client is connected;
 * d() disconnects, e() signs the account out of the client (a later c() signs in again).
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class n {
    final Context context;
    final List<Object> apis;
    private final List<q> connectionCallbacks;
    private final List<r> failedListeners;
    private boolean connecting;
    private boolean connected;

    n(Context context, List<Object> apis, List<q> connectionCallbacks, List<r> failedListeners) {
        this.context = context;
        this.apis = apis;
        this.connectionCallbacks = connectionCallbacks;
        this.failedListeners = failedListeners;
    }

    /** connect */
    public synchronized void c() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (n.this) {
                    if (!connecting) {
                        return; // disconnected before the connection came up
                    }
                    connecting = false;
                    connected = true;
                }
                for (q callback : new ArrayList<q>(connectionCallbacks)) {
                    callback.a((Bundle) null);
                }
            }
        });
    }

    /** disconnect */
    public synchronized void d() {
        connecting = false;
        connected = false;
    }

    /** clearDefaultAccount: the account is signed out of this client, which disconnects it. */
    public synchronized void e() {
        connecting = false;
        connected = false;
    }

    /** isConnected */
    public synchronized boolean f() {
        return connected;
    }
}

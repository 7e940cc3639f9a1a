/*
 * Stand-in for Google Play services' GoogleApiClient, built by GoogleApiClient.Builder. Sign-in is
 * a plain stand-in: there is one account (the local Drive folder that
 * com.google.android.gms.drive.Drive names), connect() connects to it at once and then calls every
 * connection callback's onConnected(Bundle) on the main thread. isConnected() tells whether the
 * client is connected; disconnect() disconnects, clearDefaultAccountAndReconnect() signs the
 * account out of the client (a later connect() signs in again).
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    final Context context;
    final List<Object> apis;
    private final List<ConnectionCallbacks> connectionCallbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private boolean connecting;
    private boolean connected;

    GoogleApiClient(Context context, List<Object> apis, List<ConnectionCallbacks> connectionCallbacks,
            List<OnConnectionFailedListener> failedListeners) {
        this.context = context;
        this.apis = apis;
        this.connectionCallbacks = connectionCallbacks;
        this.failedListeners = failedListeners;
    }

    public synchronized void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (GoogleApiClient.this) {
                    if (!connecting) {
                        return; // disconnected before the connection came up
                    }
                    connecting = false;
                    connected = true;
                }
                for (ConnectionCallbacks callback : new ArrayList<ConnectionCallbacks>(connectionCallbacks)) {
                    callback.onConnected((Bundle) null);
                }
            }
        });
    }

    public synchronized void disconnect() {
        connecting = false;
        connected = false;
    }

    /**
     * The account is signed out of this client, which disconnects it; the stand-in leaves the
     * reconnect to a later connect().
     */
    public synchronized void clearDefaultAccountAndReconnect() {
        connecting = false;
        connected = false;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    /**
     * Stand-in for GoogleApiClient.Builder: collects the APIs and scopes asked for and the
     * connection callbacks, build() builds the client.
     */
    public static class Builder {
        private final Context context;
        private final List<Object> apis = new ArrayList<Object>();
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<ConnectionCallbacks>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public Builder addScope(Scope scope) {
            apis.add(scope);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, apis, connectionCallbacks, failedListeners);
        }
    }

    /**
     * Stand-in for GoogleApiClient.ConnectionCallbacks: onConnected(Bundle) once the client is
     * connected, onConnectionSuspended(int) when the connection is suspended.
     */
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    /**
     * Stand-in for GoogleApiClient.OnConnectionFailedListener.
     */
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}

/*
 * Stand-in for Google Play services' GoogleApiClient.Builder (obfuscated name common.api.o):
 * collects the APIs and scopes asked for and the connection callbacks, b() builds the client
 * (common.api.n).
 */
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class o {
    private final Context context;
    private final List<Object> apis = new ArrayList<Object>();
    private final List<q> connectionCallbacks = new ArrayList<q>();
    private final List<r> failedListeners = new ArrayList<r>();

    public o(Context context) {
        this.context = context;
    }

    /** addApi */
    public o a(Api api) {
        apis.add(api);
        return this;
    }

    /** addScope */
    public o a(Scope scope) {
        apis.add(scope);
        return this;
    }

    /** addConnectionCallbacks */
    public o a(q callbacks) {
        connectionCallbacks.add(callbacks);
        return this;
    }

    /** addOnConnectionFailedListener */
    public o a(r listener) {
        failedListeners.add(listener);
        return this;
    }

    /** build */
    public n b() {
        return new n(context, apis, connectionCallbacks, failedListeners);
    }
}

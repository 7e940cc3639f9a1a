/*
 * Stand-in for Google Play services' Api: names an API a client is built for (Drive's is
 * com.google.android.gms.drive.Drive.API).
 */
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }
}

/*
 * Stand-in for Google Play services' Scope: an access scope a client asks for
 * (com.google.android.gms.drive.Drive.SCOPE_FILE and SCOPE_APPFOLDER).
 */
package com.google.android.gms.common.api;

public final class Scope {
    private final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }
}

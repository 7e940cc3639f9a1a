/*
 * Stand-in for Google Play services' MetadataResult (obfuscated name drive.q), a result of the local Drive
 * (see com.google.android.gms.drive.a): b() its status, a() the resource's metadata (null when the call failed).
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Status;

public class q implements com.google.android.gms.common.api.y {
    private final Status status;
    private final Metadata value;

    q(Status status, Metadata value) {
        this.status = status;
        this.value = value;
    }

    /** getStatus */
    @Override
    public Status b() {
        return status;
    }

    /** getMetadata */
    public Metadata a() {
        return value;
    }
}

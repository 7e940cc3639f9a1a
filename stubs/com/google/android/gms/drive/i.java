/*
 * Stand-in for Google Play services' MetadataBufferResult (obfuscated name drive.i), a result of the local Drive
 * (see com.google.android.gms.drive.a): b() its status, c() the matching resources (null when the call failed).
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Status;

public class i implements com.google.android.gms.common.api.y {
    private final Status status;
    private final u value;

    i(Status status, u value) {
        this.status = status;
        this.value = value;
    }

    /** getStatus */
    @Override
    public Status b() {
        return status;
    }

    /** getMetadataBuffer */
    public u c() {
        return value;
    }
}

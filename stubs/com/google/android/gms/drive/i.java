/*
 * Stand-in for Google Play services' MetadataBufferResult (obfuscated name drive.i), a result of the local Drive
 * (see com.google.android.gms.drive.a): b() its status, c() the matching resources (null when the call failed).
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Status;

public class i extends DriveResult<u> {
    i(Status status, u value) {
        super(status, value);
    }

    /** getMetadataBuffer */
    public u c() {
        return value;
    }
}

/*
 * Stand-in for Google Play services' MetadataResult (obfuscated name drive.q), a result of the local Drive
 * (see com.google.android.gms.drive.a): b() its status, a() the resource's metadata (null when the call failed).
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Status;

public class q extends DriveResult<Metadata> {
    q(Status status, Metadata value) {
        super(status, value);
    }

    /** getMetadata */
    public Metadata a() {
        return value;
    }
}

/*
 * Stand-in for Google Play services' DriveFileResult (obfuscated name drive.m), a result of the local Drive
 * (see com.google.android.gms.drive.a): b() its status, a() the file made (null when the call failed).
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Status;

public class m extends DriveResult<k> {
    m(Status status, k value) {
        super(status, value);
    }

    /** getDriveFile */
    public k a() {
        return value;
    }
}

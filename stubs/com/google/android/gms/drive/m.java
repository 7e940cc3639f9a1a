/*
 * Stand-in for Google Play services' DriveFileResult (obfuscated name drive.m), a result of the local Drive
 * (see com.google.android.gms.drive.a): b() its status, a() the file made (null when the call failed).
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Status;

public class m implements com.google.android.gms.common.api.y {
    private final Status status;
    private final k value;

    m(Status status, k value) {
        this.status = status;
        this.value = value;
    }

    /** getStatus */
    @Override
    public Status b() {
        return status;
    }

    /** getDriveFile */
    public k a() {
        return value;
    }
}

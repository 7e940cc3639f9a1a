/*
 * Stand-in for Google Play services' DriveFolderResult (obfuscated name drive.n), a result of the local Drive
 * (see com.google.android.gms.drive.a): b() its status, a() the folder made (null when the call failed).
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Status;

public class n implements com.google.android.gms.common.api.y {
    private final Status status;
    private final l value;

    n(Status status, l value) {
        this.status = status;
        this.value = value;
    }

    /** getStatus */
    @Override
    public Status b() {
        return status;
    }

    /** getDriveFolder */
    public l a() {
        return value;
    }
}

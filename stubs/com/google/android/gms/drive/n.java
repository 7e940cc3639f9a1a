/*
 * Stand-in for Google Play services' DriveFolderResult (obfuscated name drive.n), a result of the local Drive
 * (see com.google.android.gms.drive.a): b() its status, a() the folder made (null when the call failed).
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Status;

public class n extends DriveResult<l> {
    n(Status status, l value) {
        super(status, value);
    }

    /** getDriveFolder */
    public l a() {
        return value;
    }
}

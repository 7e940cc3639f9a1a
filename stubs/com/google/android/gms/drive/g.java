/*
 * Stand-in for Google Play services' DriveContentsResult (obfuscated name drive.g), a result of the local Drive
 * (see com.google.android.gms.drive.a): b() its status, c() the new contents (null when the call failed).
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Status;

public class g extends DriveResult<j> {
    g(Status status, j value) {
        super(status, value);
    }

    /** getDriveContents */
    public j c() {
        return value;
    }
}

/*
 * Stand-in for Google Play services' DriveIdResult (obfuscated name drive.h), a result of the local Drive
 * (see com.google.android.gms.drive.a): b() its status, a() the DriveId fetched (null when the call failed).
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Status;

public class h extends DriveResult<DriveId> {
    h(Status status, DriveId value) {
        super(status, value);
    }

    /** getDriveId */
    public DriveId a() {
        return value;
    }
}

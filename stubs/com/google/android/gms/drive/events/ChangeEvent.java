/*
 * Stand-in for Google Play services' Drive ChangeEvent: getDriveId() the DriveId of the resource
 * of the local Drive that was committed or changed.
 */
package com.google.android.gms.drive.events;

import com.google.android.gms.drive.DriveId;

public class ChangeEvent {
    private final DriveId driveId;

    public ChangeEvent(DriveId driveId) {
        this.driveId = driveId;
    }

    public DriveId getDriveId() {
        return driveId;
    }
}

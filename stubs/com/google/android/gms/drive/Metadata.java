/*
 * Stand-in for Google Play services' Drive Metadata: what the local Drive (see
 * com.google.android.gms.drive.Drive) holds about one resource when it was read: getDriveId() its
 * DriveId, isTrashed() whether it is trashed.
 */
package com.google.android.gms.drive;

import java.util.Properties;

public class Metadata {
    private final DriveId driveId;
    private final Properties properties;

    Metadata(DriveId driveId, Properties properties) {
        this.driveId = driveId;
        this.properties = properties;
    }

    public DriveId getDriveId() {
        return driveId;
    }

    public boolean isTrashed() {
        return Boolean.parseBoolean(properties.getProperty("trashed", "false"));
    }

    long created() {
        return Long.parseLong(properties.getProperty("created", "0"));
    }
}

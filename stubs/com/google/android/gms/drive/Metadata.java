/*
 * Stand-in for Google Play services' Drive Metadata: what the local Drive (see
 * com.google.android.gms.drive.a) holds about one resource when it was read: a() its DriveId,
 * b() whether it is trashed.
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

    /** getDriveId */
    public DriveId a() {
        return driveId;
    }

    /** isTrashed */
    public boolean b() {
        return Boolean.parseBoolean(properties.getProperty("trashed", "false"));
    }

    long created() {
        return Long.parseLong(properties.getProperty("created", "0"));
    }
}

/*
 * Stand-in for Google Play services' DriveId: names one resource of the local Drive (see
 * com.google.android.gms.drive.Drive) by its resource id. encodeToString() encodes it to a string
 * ("DriveId:" and the resource id), DriveId.decodeFromString(string) decodes such a string.
 */
package com.google.android.gms.drive;

public class DriveId {
    private static final String PREFIX = "DriveId:";
    private final String resourceId;

    DriveId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public DriveFolder asDriveFolder() {
        return new DriveFolder(this);
    }

    public String encodeToString() {
        return PREFIX + resourceId;
    }

    public static DriveId decodeFromString(String encoded) {
        if (encoded == null || !encoded.startsWith(PREFIX) || encoded.length() == PREFIX.length()) {
            throw new IllegalArgumentException("Invalid DriveId: " + encoded);
        }
        return new DriveId(encoded.substring(PREFIX.length()));
    }
}

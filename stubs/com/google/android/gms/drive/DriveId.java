/*
 * Stand-in for Google Play services' DriveId: names one resource of the local Drive (see
 * com.google.android.gms.drive.a) by its resource id. c() encodes it to a string ("DriveId:" and
 * the resource id), DriveId.b(string) decodes such a string.
 */
package com.google.android.gms.drive;

public class DriveId {
    private static final String PREFIX = "DriveId:";
    private final String resourceId;

    DriveId(String resourceId) {
        this.resourceId = resourceId;
    }

    /** getResourceId */
    public String a() {
        return resourceId;
    }

    /** asDriveFolder */
    public l b() {
        return new l(this);
    }

    /** encodeToString */
    public String c() {
        return PREFIX + resourceId;
    }

    /** decodeFromString */
    public static DriveId b(String encoded) {
        if (encoded == null || !encoded.startsWith(PREFIX) || encoded.length() == PREFIX.length()) {
            throw new IllegalArgumentException("Invalid DriveId: " + encoded);
        }
        return new DriveId(encoded.substring(PREFIX.length()));
    }
}

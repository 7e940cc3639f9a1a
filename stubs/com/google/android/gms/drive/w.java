/*
 * Stand-in for Google Play services' MetadataChangeSet (obfuscated name drive.w), built by
 * drive.x: the title, MIME type and custom properties a new folder or file of the local Drive
 * gets.
 */
package com.google.android.gms.drive;

import com.google.android.gms.drive.metadata.CustomPropertyKey;

import java.util.LinkedHashMap;
import java.util.Map;

public class w {
    final String title;
    final String mimeType;
    final Map<CustomPropertyKey, String> properties;

    w(String title, String mimeType, Map<CustomPropertyKey, String> properties) {
        this.title = title;
        this.mimeType = mimeType;
        this.properties = new LinkedHashMap<CustomPropertyKey, String>(properties);
    }
}

/*
 * Stand-in for Google Play services' MetadataChangeSet.Builder (obfuscated name drive.x).
 */
package com.google.android.gms.drive;

import com.google.android.gms.drive.metadata.CustomPropertyKey;

import java.util.LinkedHashMap;
import java.util.Map;

public class x {
    private String title;
    private String mimeType;
    private final Map<CustomPropertyKey, String> properties = new LinkedHashMap<CustomPropertyKey, String>();

    public x() {
    }

    /** setTitle */
    public x b(String title) {
        this.title = title;
        return this;
    }

    /** setMimeType */
    public x a(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    /** setCustomProperty */
    public x a(CustomPropertyKey key, String value) {
        properties.put(key, value);
        return this;
    }

    /** build */
    public w a() {
        return new w(title, mimeType, properties);
    }
}

/*
 * Stand-in for Google Play services' MetadataChangeSet, built by MetadataChangeSet.Builder: the
 * title, MIME type and custom properties a new folder or file of the local Drive gets.
 */
package com.google.android.gms.drive;

import com.google.android.gms.drive.metadata.CustomPropertyKey;

import java.util.LinkedHashMap;
import java.util.Map;

public class MetadataChangeSet {
    final String title;
    final String mimeType;
    final Map<CustomPropertyKey, String> properties;

    MetadataChangeSet(String title, String mimeType, Map<CustomPropertyKey, String> properties) {
        this.title = title;
        this.mimeType = mimeType;
        this.properties = new LinkedHashMap<CustomPropertyKey, String>(properties);
    }

    /** Stand-in for MetadataChangeSet.Builder. */
    public static class Builder {
        private String title;
        private String mimeType;
        private final Map<CustomPropertyKey, String> properties = new LinkedHashMap<CustomPropertyKey, String>();

        public Builder() {
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setCustomProperty(CustomPropertyKey key, String value) {
            properties.put(key, value);
            return this;
        }

        public MetadataChangeSet build() {
            return new MetadataChangeSet(title, mimeType, properties);
        }
    }
}

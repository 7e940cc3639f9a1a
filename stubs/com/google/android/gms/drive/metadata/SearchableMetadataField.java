/*
 * Stand-in for Google Play services' Drive SearchableMetadataField (the fields are the constants
 * of drive.query.SearchableField): a metadata field a query may test, by its name in the local
 * Drive's metadata.
 */
package com.google.android.gms.drive.metadata;

import java.util.Properties;

public final class SearchableMetadataField<T> {
    private final String name;
    private final String defaultValue;

    public SearchableMetadataField(String name, String defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String valueIn(Properties metadata) {
        return metadata.getProperty(name, defaultValue);
    }
}

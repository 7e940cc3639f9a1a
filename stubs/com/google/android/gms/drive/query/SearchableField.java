/*
 * Stand-in for Google Play services' Drive SearchableField (the constants are in drive.query.d):
 * a metadata field a query may test, by its name in the local Drive's metadata.
 */
package com.google.android.gms.drive.query;

import java.util.Properties;

public final class SearchableField {
    private final String name;
    private final String defaultValue;

    SearchableField(String name, String defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    String valueIn(Properties metadata) {
        return metadata.getProperty(name, defaultValue);
    }
}

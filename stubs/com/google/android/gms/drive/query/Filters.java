/*
 * Stand-in for Google Play services' Drive query Filters: eq(field, value) and
 * eq(customPropertyKey, value) match resources whose field or custom property equals the value;
 * and(filter, filters...) matches when all of them do.
 */
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.metadata.CustomPropertyKey;
import com.google.android.gms.drive.metadata.SearchableMetadataField;

import java.util.Properties;

public class Filters {
    /** eq on a searchable field */
    public static <T> Filter eq(final SearchableMetadataField<T> field, final T value) {
        return new Filter() {
            @Override
            public boolean matches(Properties metadata) {
                return String.valueOf(value).equals(field.valueIn(metadata));
            }
        };
    }

    /** eq on a custom property */
    public static Filter eq(final CustomPropertyKey key, final String value) {
        return new Filter() {
            @Override
            public boolean matches(Properties metadata) {
                return value != null && value.equals(metadata.getProperty("property." + key.getKey()));
            }
        };
    }

    public static Filter and(final Filter first, final Filter... more) {
        return new Filter() {
            @Override
            public boolean matches(Properties metadata) {
                if (!first.matches(metadata)) {
                    return false;
                }
                for (Filter f : more) {
                    if (!f.matches(metadata)) {
                        return false;
                    }
                }
                return true;
            }
        };
    }
}

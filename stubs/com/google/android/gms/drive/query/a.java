/*
 * Stand-in for Google Play services' Drive query Filters (obfuscated name drive.query.a):
 * a(field, value) and a(customPropertyKey, value) match resources whose field or custom property
 * equals the value; a(filter, filters...) matches when all of them do.
 */
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.metadata.CustomPropertyKey;

import java.util.Properties;

public class a {
    /** eq on a searchable field */
    public static Filter a(final SearchableField field, final Object value) {
        return new Filter() {
            @Override
            public boolean matches(Properties metadata) {
                return String.valueOf(value).equals(field.valueIn(metadata));
            }
        };
    }

    /** eq on a custom property */
    public static Filter a(final CustomPropertyKey key, final String value) {
        return new Filter() {
            @Override
            public boolean matches(Properties metadata) {
                return value != null && value.equals(metadata.getProperty("property." + key.getKey()));
            }
        };
    }

    /** and */
    public static Filter a(final Filter first, final Filter... more) {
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

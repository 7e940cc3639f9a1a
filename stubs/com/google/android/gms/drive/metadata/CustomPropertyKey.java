/*
 * Stand-in for Google Play services' Drive CustomPropertyKey: the name (and visibility) of an
 * app's own property on a resource of the local Drive; stored there as "property.<name>".
 */
package com.google.android.gms.drive.metadata;

public class CustomPropertyKey {
    private final String key;
    private final int visibility;

    public CustomPropertyKey(String key, int visibility) {
        this.key = key;
        this.visibility = visibility;
    }

    public String getKey() {
        return key;
    }
}

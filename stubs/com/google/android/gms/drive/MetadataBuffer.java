/*
 * Stand-in for Google Play services' MetadataBuffer: the resources a query of the local Drive
 * matched, oldest first; getCount() how many, get(index) one of them.
 */
package com.google.android.gms.drive;

import java.util.List;

public class MetadataBuffer {
    private final List<Metadata> items;

    MetadataBuffer(List<Metadata> items) {
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Metadata get(int index) {
        return items.get(index);
    }
}

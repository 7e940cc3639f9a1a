/*
 * Stand-in for Google Play services' MetadataBuffer (obfuscated name drive.u): the resources a
 * query of the local Drive matched, oldest first; b() how many, b(index) one of them.
 */
package com.google.android.gms.drive;

import java.util.List;

public class u {
    private final List<Metadata> items;

    u(List<Metadata> items) {
        this.items = items;
    }

    /** getCount */
    public int b() {
        return items.size();
    }

    /** get */
    public Metadata b(int index) {
        return items.get(index);
    }
}

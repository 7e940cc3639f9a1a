/*
 * Stand-in for Google Play services' Drive Query.Builder (obfuscated name drive.query.c).
 */
package com.google.android.gms.drive.query;

import java.util.ArrayList;
import java.util.List;

public class c {
    private final List<Filter> filters = new ArrayList<Filter>();

    public c() {
    }

    /** addFilter */
    public c a(Filter filter) {
        filters.add(filter);
        return this;
    }

    /** build */
    public Query a() {
        return new Query(filters);
    }
}

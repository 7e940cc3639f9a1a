/*
 * Stand-in for Google Play services' Drive Query (built by Query.Builder): the filters a resource
 * of the local Drive must all pass.
 */
package com.google.android.gms.drive.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class Query {
    private final List<Filter> filters;

    Query(List<Filter> filters) {
        this.filters = new ArrayList<Filter>(filters);
    }

    public boolean matches(Properties metadata) {
        for (Filter f : filters) {
            if (!f.matches(metadata)) {
                return false;
            }
        }
        return true;
    }

    /** Stand-in for Query.Builder. */
    public static class Builder {
        private final List<Filter> filters = new ArrayList<Filter>();

        public Builder() {
        }

        public Builder addFilter(Filter filter) {
            filters.add(filter);
            return this;
        }

        public Query build() {
            return new Query(filters);
        }
    }
}

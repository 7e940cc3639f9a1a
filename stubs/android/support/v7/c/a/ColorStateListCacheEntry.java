/*
 * Stand-in for the sibling of android.support.v7.c.a.AppCompatResources: its cache entry, a
 * color state list and the configuration it was made for.
 */
package android.support.v7.c.a;

import android.content.res.ColorStateList;
import android.content.res.Configuration;

final class ColorStateListCacheEntry {
    final ColorStateList value;
    final Configuration configuration;

    ColorStateListCacheEntry(ColorStateList value, Configuration configuration) {
        this.value = value;
        this.configuration = configuration;
    }
}

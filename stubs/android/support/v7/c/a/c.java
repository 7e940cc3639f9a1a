/*
 * Stand-in for the sibling of android.support.v7.c.a.b: its cache entry, a
 * color state list and the configuration it was made for.
 */
package android.support.v7.c.a;

import android.content.res.ColorStateList;
import android.content.res.Configuration;

final class c {
    final ColorStateList a;
    final Configuration b;

    c(ColorStateList a, Configuration b) {
        this.a = a;
        this.b = b;
    }
}

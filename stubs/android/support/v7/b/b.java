/*
 * Stand-in for the obfuscated name of appcompat's R.attr: aliases of the real
 * android.support.v7.appcompat.R ids that the first commit's library code reads.
 */
package android.support.v7.b;

import android.support.v7.appcompat.R;

public final class b {
    public static final int alpha = R.attr.alpha;
    public static final int drawerArrowStyle = R.attr.drawerArrowStyle;
}

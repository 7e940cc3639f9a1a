/*
 * Stand-in for the obfuscated name of appcompat's R.style: aliases of the real
 * android.support.v7.appcompat.R ids that the first commit's library code reads.
 */
package android.support.v7.b;

import android.support.v7.appcompat.R;

public final class k {
    public static final int Base_Widget_AppCompat_DrawerArrowToggle = R.style.Base_Widget_AppCompat_DrawerArrowToggle;
}

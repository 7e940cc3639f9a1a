/*
 * Stand-in for the obfuscated name of appcompat's R.styleable: aliases of the real
 * android.support.v7.appcompat.R ids that the first commit's library code reads.
 */
package android.support.v7.b;

import android.support.v7.appcompat.R;

public final class l {
    public static final int[] ColorStateListItem = R.styleable.ColorStateListItem;
    public static final int ColorStateListItem_alpha = R.styleable.ColorStateListItem_alpha;
    public static final int ColorStateListItem_android_alpha = R.styleable.ColorStateListItem_android_alpha;
    public static final int ColorStateListItem_android_color = R.styleable.ColorStateListItem_android_color;
    public static final int[] DrawerArrowToggle = R.styleable.DrawerArrowToggle;
    public static final int DrawerArrowToggle_arrowHeadLength = R.styleable.DrawerArrowToggle_arrowHeadLength;
    public static final int DrawerArrowToggle_arrowShaftLength = R.styleable.DrawerArrowToggle_arrowShaftLength;
    public static final int DrawerArrowToggle_barLength = R.styleable.DrawerArrowToggle_barLength;
    public static final int DrawerArrowToggle_color = R.styleable.DrawerArrowToggle_color;
    public static final int DrawerArrowToggle_drawableSize = R.styleable.DrawerArrowToggle_drawableSize;
    public static final int DrawerArrowToggle_gapBetweenBars = R.styleable.DrawerArrowToggle_gapBetweenBars;
    public static final int DrawerArrowToggle_spinBars = R.styleable.DrawerArrowToggle_spinBars;
    public static final int DrawerArrowToggle_thickness = R.styleable.DrawerArrowToggle_thickness;
}

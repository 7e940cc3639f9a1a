/*
 * Stand-in for the obfuscated name of the support library's ColorUtils: hands on to the real
 * android.support.v4.graphics.ColorUtils.
 */
package android.support.v4.b;

import android.support.v4.graphics.ColorUtils;

public class a_2 {
    public static int b(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}

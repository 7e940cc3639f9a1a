/*
 * Stand-in for the obfuscated name of the support library's DrawableCompat: hands on to the real
 * android.support.v4.graphics.drawable.DrawableCompat.
 */
package android.support.v4.b.a;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

public class a {
    public static int g(Drawable drawable) {
        return DrawableCompat.getLayoutDirection(drawable);
    }
}

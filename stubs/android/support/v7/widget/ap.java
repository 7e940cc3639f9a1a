/*
 * Stand-in for the obfuscated name of the support library's AppCompatDrawableManager: hands on to
 * the real android.support.v7.widget.AppCompatDrawableManager.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ap {
    private static final ap INSTANCE = new ap();

    public static ap a() {
        return INSTANCE;
    }

    public Drawable a(Context context, int resId) {
        return AppCompatDrawableManager.get().getDrawable(context, resId);
    }
}

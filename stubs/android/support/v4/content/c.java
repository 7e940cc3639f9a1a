/*
 * Stand-in for the obfuscated name of the support library's ContextCompat: hands on to the real
 * android.support.v4.content.ContextCompat.
 */
package android.support.v4.content;

import android.content.Context;
import android.content.res.ColorStateList;

public class c {
    public static ColorStateList b(Context context, int resId) {
        return ContextCompat.getColorStateList(context, resId);
    }
}

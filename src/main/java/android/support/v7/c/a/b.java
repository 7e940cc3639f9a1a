package android.support.v7.c.a;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class b {
    private static final Object c_3 = new Object();
    private static final WeakHashMap b = new WeakHashMap(0);

    private static final ThreadLocal a_3 = new ThreadLocal();

    private static void a(Context context, int resId, ColorStateList colorStateList) {
        synchronized (c_3) {
            SparseArray entries = (SparseArray) b.get(context);
            if (entries == null) {
                entries = new SparseArray();
                b.put(context, entries);
            }
            c entry = new c(colorStateList, context.getResources().getConfiguration());
            entries.append(resId, entry);
            return;
        }
    }

    public static ColorStateList a(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColorStateList(resId);
        }
        ColorStateList colorStateList = d(context, resId);
        if (colorStateList == null) {
            colorStateList = c(context, resId);
            if (colorStateList != null) {
                a(context, resId, colorStateList);
            } else {
                colorStateList = ContextCompat.getColorStateList(context, resId);
            }
        }
        return colorStateList;
    }


    //Returns the cached list if it was made for the current configuration; a stale entry is dropped.
    private static ColorStateList d(Context context, int resId) {
        synchronized (c_3) {
            SparseArray entries = (SparseArray) b.get(context);
            if ((entries != null) && (entries.size() > 0)) {
                c entry = (c) entries.get(resId);
                if (entry != null) {
                    if (entry.b.equals(context.getResources().getConfiguration())) {
                        return entry.a;
                    }
                    entries.remove(resId);
                }
            }
            return null;
        }
    }

    public static Drawable b(Context context, int resId) {
        return AppCompatDrawableManager.get().getDrawable(context, resId);
    }

    private static TypedValue a() {
        TypedValue typedValue = (TypedValue) a_3.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            a_3.set(typedValue);
        }
        return typedValue;
    }

    private static ColorStateList c(Context context, int resId) {
        if (!e(context, resId)) {
            Resources resources = context.getResources();
            XmlResourceParser parser = resources.getXml(resId);
            try {
                ColorStateList colorStateList = a.a(resources, parser, context.getTheme());
                return colorStateList;
            } catch (Exception exception) {
                Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", exception);
            } finally {
                parser.close();
            }
        }
        return null;
    }

    //Whether the resource resolves to a plain color value rather than a color state list.
    private static boolean e(Context context, int resId) {
        Resources resources = context.getResources();
        TypedValue typedValue = a();
        resources.getValue(resId, typedValue, true);
        return (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT) && (typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT);
    }
}

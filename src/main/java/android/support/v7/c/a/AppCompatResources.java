/*
 * Resolves color state lists and drawables for a Context. On API 23 and later the framework call
 * is used directly. Earlier, getColorStateList checks a per-Context, per-resource cache that is
 * valid only for the configuration current when the entry was stored. On a miss it inflates the
 * XML with AppCompatColorStateListInflater and caches the result. When inflation gives nothing,
 * the result comes from ContextCompat and is not cached. All cache reads and writes go through one
 * lock.
 */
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

public final class AppCompatResources {
    /**
     * Guards every access to sColorStateCaches, which is not thread-safe itself.
     */
    private static final Object sColorStateCacheLock = new Object();
    /**
     * Keys are Contexts held weakly, so a Context's entries go once it is collected; values map
     * resource id to cache entry.
     */
    private static final WeakHashMap sColorStateCaches = new WeakHashMap(0);

    /**
     * One reusable TypedValue per thread; isColorInt overwrites it on each call.
     */
    private static final ThreadLocal TL_TYPED_VALUE = new ThreadLocal();

    private static void addColorStateListToCache(Context context, int resId, ColorStateList colorStateList) {
        synchronized (sColorStateCacheLock) {
            SparseArray entries = (SparseArray) sColorStateCaches.get(context);
            if (entries == null) {
                entries = new SparseArray();
                sColorStateCaches.put(context, entries);
            }
            // The configuration saved here is what getCachedColorStateList compares against, so a
            // rotation or locale change invalidates the entry.
            ColorStateListCacheEntry entry = new ColorStateListCacheEntry(colorStateList, context.getResources().getConfiguration());
            // For an id already present, SparseArray.append replaces the old entry.
            entries.append(resId, entry);
        }
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        // The framework method resolves theme attributes itself on API 23+, so the cache is
        // bypassed there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColorStateList(resId);
        }
        ColorStateList colorStateList = getCachedColorStateList(context, resId);
        if (colorStateList == null) {
            // Null means the resource is a plain color or inflation failed; either way the
            // framework path in the else branch supplies the value.
            colorStateList = inflateColorStateList(context, resId);
            if (colorStateList != null) {
                addColorStateListToCache(context, resId, colorStateList);
            } else {
                colorStateList = ContextCompat.getColorStateList(context, resId);
            }
        }
        return colorStateList;
    }


    //Returns the cached list if it was made for the current configuration; a stale entry is dropped.
    private static ColorStateList getCachedColorStateList(Context context, int resId) {
        synchronized (sColorStateCacheLock) {
            SparseArray entries = (SparseArray) sColorStateCaches.get(context);
            if ((entries != null) && (entries.size() > 0)) {
                ColorStateListCacheEntry entry = (ColorStateListCacheEntry) entries.get(resId);
                if (entry != null) {
                    if (entry.configuration.equals(context.getResources().getConfiguration())) {
                        return entry.value;
                    }
                    // Dropping the stale entry makes the caller re-inflate and re-cache for the
                    // new configuration.
                    entries.remove(resId);
                }
            }
            return null;
        }
    }

    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatDrawableManager.get().getDrawable(context, resId);
    }

    private static TypedValue getTypedValue() {
        TypedValue typedValue = (TypedValue) TL_TYPED_VALUE.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            TL_TYPED_VALUE.set(typedValue);
        }
        return typedValue;
    }

    private static ColorStateList inflateColorStateList(Context context, int resId) {
        // A plain color is left to the framework, with no XML parsing.
        if (!isColorInt(context, resId)) {
            Resources resources = context.getResources();
            XmlResourceParser parser = resources.getXml(resId);
            try {
                return AppCompatColorStateListInflater.createFromXml(resources, parser, context.getTheme());
            } catch (Exception exception) {
                Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", exception);
            } finally {
                // Runs on both the success and the failure path, so the resource parser is always
                // released.
                parser.close();
            }
        }
        return null;
    }

    //Whether the resource resolves to a plain color value rather than a color state list.
    private static boolean isColorInt(Context context, int resId) {
        Resources resources = context.getResources();
        TypedValue typedValue = getTypedValue();
        // resolveRefs true follows references, so an alias to a literal color still counts as a
        // color.
        resources.getValue(resId, typedValue, true);
        return (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT) && (typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT);
    }
}

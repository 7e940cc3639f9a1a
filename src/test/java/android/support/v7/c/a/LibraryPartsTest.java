/*
 * Checks, under Robolectric and the app's AppTheme, that support-library color state lists resolve
 * per state and that the drawer arrow drawable draws distinct frames. The hint color list is read
 * two ways, through AppCompatResources and through AppCompatColorStateListInflater directly. Both
 * must equal colors rebuilt by hand from the base foreground color and the alpha dimensions. The
 * arrow test draws one drawable at three settings into fresh bitmaps and compares them pixel by
 * pixel.
 */
package android.support.v7.c.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.appcompat.R;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's support-library parts, on appcompat 28's own resources. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    /**
     * State set of an enabled, pressed view; getColorForState matches it against the list's items
     * in order.
     */
    private static final int[] PRESSED = {android.R.attr.state_enabled, android.R.attr.state_pressed};

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            com.talnoro.mpscannerpro.R.style.AppTheme);

    /**
     * Rebuilds an item's expected color: the base foreground color with its alpha scaled by the
     * float stored in alphaDimen. For example, a base alpha of 255 and a factor of 0.5 give
     * round(127.5) = 128.
     */
    private static int withAlpha(Resources res, int alphaDimen) {
        int base = res.getColor(R.color.foreground_material_light, null);
        TypedValue alpha = new TypedValue();
        // Passing true for resolveRefs follows any reference through to the stored float.
        res.getValue(alphaDimen, alpha, true);
        return ColorUtils.setAlphaComponent(base, Math.round(alpha.getFloat() * Color.alpha(base)));
    }

    @Test
    public void selectorColorListsResolvePerState() throws Exception {
        Resources res = context.getResources();
        int pressed = withAlpha(res, R.dimen.hint_pressed_alpha_material_light);
        int normal = withAlpha(res, R.dimen.hint_alpha_material_light);

        // The same resource read through AppCompatResources here, and through the inflater below,
        // must give identical pressed and default colors.
        ColorStateList framework = AppCompatResources.getColorStateList(context, R.color.abc_hint_foreground_material_light);
        assertEquals(pressed, framework.getColorForState(PRESSED, 0));
        assertEquals(normal, framework.getDefaultColor());

        // the package's own inflater applies each item's alpha itself
        ColorStateList own = AppCompatColorStateListInflater.createFromXml(res, res.getXml(R.color.abc_hint_foreground_material_light), context.getTheme());
        assertEquals(pressed, own.getColorForState(PRESSED, 0));
        assertEquals(normal, own.getDefaultColor());

        // A plain color resource read as a ColorStateList must have that color as its default.
        assertEquals(res.getColor(com.talnoro.mpscannerpro.R.color.colorAccent, null),
                AppCompatResources.getColorStateList(context, com.talnoro.mpscannerpro.R.color.colorAccent).getDefaultColor());
        assertNotNull(AppCompatResources.getDrawable(context, com.talnoro.mpscannerpro.R.drawable.file_icon));
    }

    /**
     * Sets progress and layout direction, then draws into a new 96x96 bitmap. Each call gets a
     * fresh bitmap, so earlier frames stay intact for comparison.
     */
    private static Bitmap draw(android.support.v7.d.a.DrawerArrowDrawable arrow, float progress, int direction) {
        arrow.setProgress(progress);
        arrow.setLayoutDirection(direction);
        Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        arrow.setBounds(0, 0, 96, 96);
        arrow.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void drawerArrowDrawsBarsThenArrowMirroredByDirection() {
        android.support.v7.d.a.DrawerArrowDrawable arrow = new android.support.v7.d.a.DrawerArrowDrawable(context);
        Bitmap bars = draw(arrow, 0f, View.LAYOUT_DIRECTION_LTR);
        Bitmap arrowLtr = draw(arrow, 1f, View.LAYOUT_DIRECTION_LTR);
        Bitmap arrowRtl = draw(arrow, 1f, View.LAYOUT_DIRECTION_RTL);
        // A blank bitmap of the same size proves that the bars frame drew something.
        assertFalse(bars.sameAs(Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888)));
        assertFalse(bars.sameAs(arrowLtr));
        // The same progress in the opposite direction must give different pixels, which is how
        // mirroring is detected here.
        assertFalse(arrowLtr.sameAs(arrowRtl));
    }
}

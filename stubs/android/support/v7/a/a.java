/*
 * Stand-in for the obfuscated name of the support library's ActionBar: hands each short-named call
 * on to the real android.support.v7.app.ActionBar it holds.
 */
package android.support.v7.a;

import android.support.v7.app.ActionBar;
import android.view.View;

public class a {
    final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    public View a() { return bar.getCustomView(); }
    public void a(int layoutResId) { bar.setCustomView(layoutResId); }
    public void a(boolean homeAsUp) { bar.setDisplayHomeAsUpEnabled(homeAsUp); }
    public void b(boolean showTitle) { bar.setDisplayShowTitleEnabled(showTitle); }
    public void c(boolean showCustom) { bar.setDisplayShowCustomEnabled(showCustom); }
    public void c() { bar.show(); }
}

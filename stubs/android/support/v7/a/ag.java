/*
 * Stand-in for the obfuscated name of the support library's AppCompatDelegate: a thin holder that
 * hands each short-named call on to the real android.support.v7.app.AppCompatDelegate.
 */
package android.support.v7.a;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatCallback;
import android.support.v7.app.AppCompatDelegate;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

public class ag {
    final AppCompatDelegate d;

    ag(AppCompatDelegate d) {
        this.d = d;
    }

    public static ag a(Activity activity, AppCompatCallback callback) {
        return new ag(AppCompatDelegate.create(activity, callback));
    }

    public a a() {
        android.support.v7.app.ActionBar bar = d.getSupportActionBar();
        return bar == null ? null : new a(bar);
    }

    public MenuInflater b() { return d.getMenuInflater(); }
    public void a(Configuration c) { d.onConfigurationChanged(c); }
    public void i() { d.installViewFactory(); }
    public void a(Bundle b) { d.onCreate(b); }
    public void b(Bundle b) { d.onPostCreate(b); }
    public void d() { d.onStop(); }
    public void e() { d.onPostResume(); }
    public void f() { d.invalidateOptionsMenu(); }
    public void g() { d.onDestroy(); }
    public void a(CharSequence title) { d.setTitle(title); }
    public void b(int layoutResId) { d.setContentView(layoutResId); }
    public void a(View v) { d.setContentView(v); }
    public void a(View v, ViewGroup.LayoutParams p) { d.setContentView(v, p); }
    public void b(View v, ViewGroup.LayoutParams p) { d.addContentView(v, p); }
}

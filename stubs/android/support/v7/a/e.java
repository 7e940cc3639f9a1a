/*
 * Stand-in for the obfuscated name of the support library's ActionBarDrawerToggle (the real
 * android.support.v7.app.ActionBarDrawerToggle); a() is syncState.
 */
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;

public class e extends ActionBarDrawerToggle {
    public e(Activity activity, DrawerLayout drawer, Toolbar toolbar, int open, int close) {
        super(activity, drawer, toolbar, open, close);
    }

    public void a() { syncState(); }
}

/*
 * Stand-in for the obfuscated name of the design library's
 * NavigationView.OnNavigationItemSelectedListener: the real listener, handed on to a(MenuItem).
 */
package android.support.design.widget;

import android.view.MenuItem;

public interface at extends NavigationView.OnNavigationItemSelectedListener {
    boolean a(MenuItem item);

    @Override
    default boolean onNavigationItemSelected(MenuItem item) {
        return a(item);
    }
}

/*
 * Stand-in for the obfuscated name of the support library's PopupMenu.OnMenuItemClickListener:
 * the real listener, handed on to a(MenuItem).
 */
package android.support.v7.widget;

import android.view.MenuItem;

public interface dv extends PopupMenu.OnMenuItemClickListener {
    boolean a(MenuItem item);

    @Override
    default boolean onMenuItemClick(MenuItem item) {
        return a(item);
    }
}

/*
 * Stand-in for the obfuscated name of the support library's PopupMenu: the real
 * android.support.v7.widget.PopupMenu under the short names the app calls.
 */
package android.support.v7.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

public class dr extends PopupMenu {
    public dr(Context context, View anchor) {
        super(context, anchor);
    }

    public Menu a() { return getMenu(); }
    public MenuInflater b() { return getMenuInflater(); }
    public void a(dv listener) { setOnMenuItemClickListener(listener); }
    public void c() { show(); }
}

/*
 * Stand-in for the obfuscated name of the support library's AlertDialog.Builder: hands each
 * short-named call on to the real android.support.v7.app.AlertDialog.Builder.
 */
package android.support.v7.a;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ListAdapter;

public class ad {
    final AlertDialog.Builder builder;

    public ad(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public ad a(CharSequence title) { builder.setTitle(title); return this; }
    public ad b(CharSequence message) { builder.setMessage(message); return this; }
    public ad a(boolean cancelable) { builder.setCancelable(cancelable); return this; }
    public ad a(CharSequence[] items, DialogInterface.OnClickListener l) { builder.setItems(items, l); return this; }
    public ad a(ListAdapter adapter, DialogInterface.OnClickListener l) { builder.setAdapter(adapter, l); return this; }
    public ac b() { return new ac(builder.create()); }
    public ac c() { return new ac(builder.show()); }
}

/*
 * Stand-in for the obfuscated name of the support library's AlertDialog: holds the real
 * android.support.v7.app.AlertDialog and hands on show and dismiss.
 */
package android.support.v7.a;

import android.support.v7.app.AlertDialog;

public class ac {
    public final AlertDialog dialog;

    ac(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() { dialog.show(); }
    public void dismiss() { dialog.dismiss(); }
}

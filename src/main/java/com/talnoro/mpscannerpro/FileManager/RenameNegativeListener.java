/*
 * Cancel handler of the rename dialog. It does nothing, so the dialog just closes and the
 * selection stays active.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.content.DialogInterface;

class RenameNegativeListener implements DialogInterface.OnClickListener {
    final RenameClickListener parent;

    RenameNegativeListener(RenameClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
    }
}

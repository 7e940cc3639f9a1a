/*
 * Answers No in the delete confirmation. It only releases the orientation lock and leaves the
 * files and the selection mode as they were.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;

class DeleteNegativeListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parent;

    DeleteNegativeListener(DeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        parent.parent.explorer.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}

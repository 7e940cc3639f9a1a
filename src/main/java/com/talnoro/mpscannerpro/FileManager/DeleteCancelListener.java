/*
 * Runs if the delete confirmation dialog is cancelled. It releases the orientation lock set by the
 * delete button, reaching the fragment's activity through the delete and selection listeners.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;

class DeleteCancelListener implements DialogInterface.OnCancelListener {
    final DeleteClickListener parent;

    DeleteCancelListener(DeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        parent.parent.explorer.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}

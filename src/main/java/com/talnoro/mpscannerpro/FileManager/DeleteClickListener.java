/*
 * Handles the delete button of the selection bar. It first locks the screen to its current
 * rotation, then shows a confirmation dialog. The Yes, No and cancel listeners each receive this
 * object, reach the fragment through parent, and release the lock again; Yes also deletes the
 * selected entries.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.ActionMode;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

class DeleteClickListener implements View.OnClickListener {
    final FileSelectionModeListener parent;
    final ActionMode mode;

    DeleteClickListener(FileSelectionModeListener parent, ActionMode mode) {
        this.parent = parent;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        final int orientation = parent.explorer.getActivity().getRequestedOrientation();
        // Maps the display rotation to a fixed orientation, so turning the device while the dialog
        // is open does not change the screen orientation. A rotation of 270 falls through to the
        // default, reverse landscape.
        final int rotation = ((WindowManager) parent.explorer.getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                parent.explorer.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Surface.ROTATION_90:
                parent.explorer.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Surface.ROTATION_180:
                parent.explorer.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                break;
            default:
                parent.explorer.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
        }//end of switch case

        final AlertDialog.Builder builder = new AlertDialog.Builder(parent.explorer.getActivity());
        // Because the dialog is not cancelable, the back key and outside taps do not dismiss it,
        // so the lock is normally released by Yes or No.
        builder.setMessage("Do you  want to delete selected files?")
                .setCancelable(false);
        builder.setNegativeButton("No", new DeleteNegativeListener(this));
        builder.setPositiveButton("Yes", new DeletePositiveListener(this));
        builder.setOnCancelListener(new DeleteCancelListener(this));
        final AlertDialog alert = builder.create();

        alert.setTitle("Confirmation");
        alert.show();

    }
}

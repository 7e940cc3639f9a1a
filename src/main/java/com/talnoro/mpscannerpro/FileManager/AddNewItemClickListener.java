/*
 * Opens the Add New chooser for the file explorer. The activity is first locked to the orientation
 * that matches the display's current rotation. A non-cancelable dialog then lists Folder and
 * Document, and picking one goes to NewItemTypeClickListener. The Cancel button and the cancel
 * listeners return the orientation to unspecified.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

class AddNewItemClickListener implements View.OnClickListener {
    final FileExplorerFragment fragment;

    AddNewItemClickListener(FileExplorerFragment fileExplorerFragment) {
        this.fragment = fileExplorerFragment;
    }

    public void onClick(View view) {
        fragment.getActivity().getRequestedOrientation();
        Display display = ((WindowManager) fragment.getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Each rotation maps to the fixed orientation that keeps the screen as it is now. For
        // example, ROTATION_90 gives landscape, and ROTATION_270 falls to the default branch and
        // gives reverse landscape.
        int orientation = display.getRotation();
        int orientation2;
        switch (orientation) {
            case Surface.ROTATION_0
                    :
                orientation2 = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;            //1
                break;
            case Surface.ROTATION_90
                    :
                orientation2 = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;           //0
                break;
            case Surface.ROTATION_180
                    :
                orientation2 = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;    //9
                break;
            default:
                orientation2 = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;   //8

        }
        fragment.getActivity().setRequestedOrientation(orientation2);
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setCancelable(false);
        builder.setTitle("Add New");
        builder.setOnCancelListener(new AddNewCancelOrientationListener(this));
        // Item order matters: NewItemTypeClickListener switches on the index, where 0 is Folder
        // and 1 is Document.
        builder.setItems(new CharSequence[]{"Folder", "Document"}, new NewItemTypeClickListener(this)).setPositiveButton("Cancel", new AddNewDialogCancelListener(this)).setOnCancelListener(new AddNewDialogDismissListener(this)).create().show();
    }
}

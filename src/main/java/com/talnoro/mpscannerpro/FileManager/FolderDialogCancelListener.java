/*
 * Cancel button of the Folder name dialog: it releases the orientation lock from the Add New flow
 * and then cancels the dialog, so no folder is made.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;

class FolderDialogCancelListener implements DialogInterface.OnClickListener {
    final NewItemTypeClickListener owner;

    FolderDialogCancelListener(NewItemTypeClickListener newItemTypeClickListener) {
        this.owner = newItemTypeClickListener;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        owner.owner.fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        dialogInterface.cancel();
    }
}

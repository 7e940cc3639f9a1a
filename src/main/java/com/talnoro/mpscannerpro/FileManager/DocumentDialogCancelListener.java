/*
 * Cancel button of the Document name dialog: it cancels the dialog, discarding the typed name, and
 * then releases the orientation lock taken when the Add New flow began.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;

class DocumentDialogCancelListener implements DialogInterface.OnClickListener {
    final NewItemTypeClickListener owner;

    DocumentDialogCancelListener(NewItemTypeClickListener newItemTypeClickListener) {
        this.owner = newItemTypeClickListener;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        owner.owner.fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}

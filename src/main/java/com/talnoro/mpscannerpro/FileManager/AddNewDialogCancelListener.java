/*
 * Click handler for the Add New dialog's Cancel button; it releases the orientation lock taken
 * when the dialog opened, and the dialog itself closes on the click.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;

class AddNewDialogCancelListener implements DialogInterface.OnClickListener {
    final AddNewItemClickListener owner;

    AddNewDialogCancelListener(AddNewItemClickListener addNewItemClickListener) {
        this.owner = addNewItemClickListener;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        owner.fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}

/*
 * Cancel listener given to the Add New dialog builder; when the dialog is cancelled it returns the
 * activity's requested orientation to unspecified, undoing the lock AddNewItemClickListener set.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;

class AddNewDialogDismissListener implements DialogInterface.OnCancelListener {
    final AddNewItemClickListener owner;

    AddNewDialogDismissListener(AddNewItemClickListener addNewItemClickListener) {
        this.owner = addNewItemClickListener;
    }

    public void onCancel(DialogInterface dialogInterface) {
        owner.fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}

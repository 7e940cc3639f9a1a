/*
 * Cancel listener for the Add New dialog that hands screen orientation back to the system by
 * clearing the lock AddNewItemClickListener set before showing the dialog.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;

class AddNewCancelOrientationListener implements DialogInterface.OnCancelListener {
    final AddNewItemClickListener owner;

    AddNewCancelOrientationListener(AddNewItemClickListener addNewItemClickListener) {
        this.owner = addNewItemClickListener;
    }

    public void onCancel(DialogInterface dialogInterface) {
        owner.fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}

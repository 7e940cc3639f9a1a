/*
 * Follows the Add New chooser: index 0 opens a Folder name dialog and 1 opens a Document name
 * dialog, and other indexes do nothing. Each dialog holds one fresh EditText. The button labelled
 * Okay creates the item through FolderNameOkListener or DocumentNameOkListener, and the one
 * labelled Cancel closes the dialog; both release the orientation lock.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

class NewItemTypeClickListener implements DialogInterface.OnClickListener {
    final AddNewItemClickListener owner;

    NewItemTypeClickListener(AddNewItemClickListener addNewItemClickListener) {
        this.owner = addNewItemClickListener;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        EditText editText = new EditText(owner.fragment.getActivity());
        editText.setId(0);
        AlertDialog.Builder builder;
        switch (i) {
            case 0:
                builder = new AlertDialog.Builder(owner.fragment.getActivity());
                // Not cancelable, so the dialog closes only through its two buttons, and each of
                // them resets the orientation.
                builder.setCancelable(false);
                builder.setTitle("Folder name");
                builder.setView(editText);
                builder.setPositiveButton("Cancel", new FolderDialogCancelListener(this));
                builder.setNegativeButton("Okay", new FolderNameOkListener(this, editText));
                builder.show();
                return;
            case 1:
                builder = new AlertDialog.Builder(owner.fragment.getActivity());
                builder.setCancelable(false);
                builder.setTitle("Document name");
                builder.setView(editText);
                builder.setPositiveButton("Cancel", new DocumentDialogCancelListener(this));
                builder.setNegativeButton("Okay", new DocumentNameOkListener(this, editText));
                builder.show();
                return;
            default:
        }
    }
}

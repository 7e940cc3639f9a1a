/*
 * Creates a folder in the explorer's current directory when the Folder name dialog is confirmed,
 * after unlocking the orientation. It refuses blank names and existing folders. On success it
 * reloads the listing and saves a folder record; any failure shows a toast.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

class FolderNameOkListener implements DialogInterface.OnClickListener {
    final NewItemTypeClickListener owner;
    final EditText text;

    FolderNameOkListener(NewItemTypeClickListener newItemTypeClickListener, EditText editText) {
        this.owner = newItemTypeClickListener;
        this.text = editText;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        owner.owner.fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        String name = text.getText().toString();
        if (name.trim().length() > 0) {
            // The name is appended as given and mkdir makes a single level. A name such as "a/b"
            // whose parent "a" is missing therefore fails and shows the toast.
            File folder = new File(FileExplorerFragment.currentDirectory.getAbsolutePath() + "/" + name);
            if (folder.exists()) {
                Toast.makeText(owner.owner.fragment.getActivity(), "Folder Name Already Exist", Toast.LENGTH_LONG).show();
            } else if (folder.mkdir()) {
                // The listing is reloaded first and the folder record is stored after it; both
                // happen only when mkdir reports success.
                FileExplorerFragment.loadDirectory(FileExplorerFragment.currentDirectory, owner.owner.fragment.getActivity());
                owner.owner.fragment.storageHelper.saveFolderRecord(folder.getName(), 1, "", folder.getAbsolutePath());
            } else {
                Toast.makeText(owner.owner.fragment.getActivity(), "Unable to create Folder", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(owner.owner.fragment.getActivity(), "Please Enter a valid name", Toast.LENGTH_SHORT).show();
        }
    }
}

package com.talnoro.mpscannerpro.FileManager;

import android.content.DialogInterface;
import android.util.SparseBooleanArray;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

/**
 * Applies a rename: a file keeps its "_0.pdf"/"_1.pdf" ending (or ".pdf"), a folder keeps
 * nothing, and the matching database record follows.
 */
class RenamePositiveListener implements DialogInterface.OnClickListener {
    final RenameClickListener parent;
    final EditText editText;
    final SparseBooleanArray selected;

    RenamePositiveListener(RenameClickListener parent, EditText editText, SparseBooleanArray selected) {
        this.parent = parent;
        this.editText = editText;
        this.selected = selected;
    }

    @Override
    public void onClick(final DialogInterface dialog,
                        final int id) {
        String editTextInput = editText.getText().toString();
        // Rejects blank or whitespace-only names but keeps the untrimmed input as the new name.
        if (!(editTextInput.trim().length() > 0)) {
            Toast.makeText(parent.parent.explorer.getActivity(), "Name not blank!!",
                    Toast.LENGTH_LONG).show();
        } else {

            int selectedPosition = selected.keyAt(0);
            FileEntry data = (FileEntry) FileExplorerFragment.currentItems.get(selectedPosition);
            File currentFile = new File(data.getPath());
            String newName = editTextInput;

            // Keeps the star suffix and extension of the current name when it is not a directory
            String temp = "";
            if (!currentFile.isDirectory()) {
                String currentFileName = currentFile.getName();
                // "scan_1.pdf" keeps "_1.pdf"; a listed PDF without that suffix keeps ".pdf".
                temp = currentFileName.substring(currentFileName.length() - (currentFileName.matches(".*_[01]\\.pdf") ? 6 : 4));

            }
            // Names containing "/" place the result in another directory.
            File newFile = new File(currentFile.getParent() + "/" + newName + temp);
            Boolean result = currentFile.renameTo(newFile);
            // Checked after renameTo, so the new path tells a folder from a file.
            if (newFile.isDirectory()) {
                if (result)
                    parent.parent.explorer.storageHelper.renameFolderRecord(currentFile.getAbsolutePath(), newFile.getAbsolutePath(), newFile.getName());
                else
                    Toast.makeText(parent.parent.explorer.getActivity(), "Unable to rename!!",
                            Toast.LENGTH_LONG).show();
            } else {
                if (result)
                    parent.parent.explorer.storageHelper.renameFileRecord(currentFile.getAbsolutePath(), newFile.getAbsolutePath(), newFile.getName());
                else
                    Toast.makeText(parent.parent.explorer.getActivity(), "Unable to rename!!",
                            Toast.LENGTH_LONG).show();
            }
            FileExplorerFragment.openDirectory(FileExplorerFragment.currentDirectory, parent.parent.explorer.getActivity());
            parent.parent.explorer.supportActionBar.show();
            parent.mode.finish();
            selected.clear();
            // The second reload repeats the first after the mode has finished.
            FileExplorerFragment.openDirectory(FileExplorerFragment.currentDirectory, parent.parent.explorer.getActivity());
        }

    }
}

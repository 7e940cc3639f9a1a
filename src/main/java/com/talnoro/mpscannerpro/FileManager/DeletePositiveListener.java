/*
 * Carries out a confirmed delete. It releases the orientation lock, deletes each selected entry on
 * disk together with its database record, reloads the current directory and ends selection mode.
 * Selected positions come from the shared list adapter and are resolved against the fragment's
 * static currentItems.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.util.SparseBooleanArray;

import java.io.File;

class DeletePositiveListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parent;

    DeletePositiveListener(DeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        parent.parent.explorer.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        SparseBooleanArray selected = FileExplorerFragment.listAdapter.getSelectedPositions();

        // Walks from the last key down. Keys are positions in currentItems, which stays unchanged
        // until the reload below, so every key still points at its row.
        for (int i = (selected.size() - 1); i >= 0; i--) {
            if (selected.valueAt(i)) {
                int selectedPosition = selected.keyAt(i);
                FileEntry data = (FileEntry) FileExplorerFragment.currentItems.get(selectedPosition);
                File currentFile = new File(data.getPath());
                if (currentFile.isDirectory()) {
                    // deleteRecursive removes the records of the folder and of all it held.
                    parent.parent.explorer.deleteRecursive(currentFile);
                } else {
                    // The file's record is removed after the delete call, whatever that call
                    // returned.
                    currentFile.delete();
                    parent.parent.explorer.storageHelper.deleteFileRecord(currentFile.getAbsolutePath());
                }
            }
        }

        // The reload rebuilds currentItems and the adapter, so deleted rows disappear before the
        // mode is finished.
        FileExplorerFragment.openDirectory(FileExplorerFragment.currentDirectory, parent.parent.explorer.getActivity());

        parent.parent.explorer.supportActionBar.show();
        parent.mode.finish();
        selected.clear();
    }
}

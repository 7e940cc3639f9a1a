/*
 * Shares the selected files as PDFs. Each selected entry that is not a folder becomes a content
 * URI through FileProvider, and all of them go out in one ACTION_SEND_MULTIPLE chooser with read
 * and write grants. Afterwards, whether anything was shared or not, it reloads the directory and
 * ends selection mode.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ShareClickListener implements View.OnClickListener {
    final FileSelectionModeListener parent;
    final ActionMode mode;

    ShareClickListener(FileSelectionModeListener parent, ActionMode mode) {
        this.parent = parent;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        List<FileEntry> filesToRename = new ArrayList<>();
        SparseBooleanArray selected = FileExplorerFragment.listAdapter.getSelectedPositions();

        ArrayList<Uri> uris = new ArrayList<Uri>();

        // Walks from the last key down, so the URIs are in reverse list order.
        for (int i = (selected.size() - 1); i >= 0; i--) {
            if (selected.valueAt(i)) {
                int selectedPosition = selected.keyAt(i);
                FileEntry data = (FileEntry) FileExplorerFragment.currentItems.get(selectedPosition);
                File currentFile = new File(data.getPath());
                if (!currentFile.isDirectory()) {
                    // The authority must match a FileProvider declared for the app, or
                    // getUriForFile throws IllegalArgumentException.
                    Uri myarray = FileProvider.getUriForFile(parent.explorer.getActivity(), "com.talnoro.mpscannerpro", currentFile);
                    uris.add(myarray);
                }
            }
        }//end of for

        // Selecting only folders leaves the list empty and shows the toast instead of the chooser.
        if (uris == null || uris.size() <= 0) {
            Toast.makeText(parent.explorer.getActivity(), "Only Files can be shared", Toast.LENGTH_SHORT).show();
        } else {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            sharingIntent.setType("application/pdf");
            // The grants and new-task flag are set on both the inner intent and the chooser, so
            // the receiving app can read the URIs.
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sharingIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            Intent intent = Intent.createChooser(sharingIntent, "Share Document PDF");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            parent.explorer.startActivity(intent);
        }
        // The reload and mode end run after the chooser is launched and also when nothing was
        // shared.
        FileExplorerFragment.openDirectory(FileExplorerFragment.currentDirectory, parent.explorer.getActivity());

        parent.explorer.supportActionBar.show();
        mode.finish();
        selected.clear();
    }
}

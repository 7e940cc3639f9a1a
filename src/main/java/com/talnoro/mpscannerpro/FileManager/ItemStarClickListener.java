package com.talnoro.mpscannerpro.FileManager;

import android.view.View;

import java.io.File;

/**
 * Starring is stored in the file name: "_0.pdf" means unstarred and "_1.pdf" starred. Toggling
 * renames the file.
 */
class ItemStarClickListener implements View.OnClickListener {
    final FileListAdapter adapter;
    final FileEntry entry;

    ItemStarClickListener(FileListAdapter fileListAdapter, FileEntry fileEntry) {
        this.adapter = fileListAdapter;
        this.entry = fileEntry;
    }

    public void onClick(View view) {
        // Ignored while multi-selection is active.
        if (!FileExplorerFragment.selectionActive) {
            String absolutePath = entry.getPath();
            File file = new File(absolutePath);
            String fileName = file.getName();
            if (absolutePath.endsWith("_0.pdf")) {
                absolutePath.lastIndexOf("0");
                // lastIndexOf hits the suffix digit because the path ends with it. For example,
                // "/d/a0_0.pdf" becomes "/d/a0_1.pdf".
                String str2 = absolutePath.substring(0, absolutePath.lastIndexOf("0")) + "1" + absolutePath.substring(absolutePath.lastIndexOf("0") + 1);
                File file2 = new File(str2);
                // An existing target blocks the toggle. The record is updated only after the
                // rename succeeds.
                if (!file2.exists() && file.renameTo(file2)) {
                    adapter.appData.updateFileRecord(file2.getAbsolutePath(), file.getAbsolutePath(), file2.getName());
                    FileExplorerFragment.refresh(adapter.context);
                }
            } else if (entry.getPath().endsWith("_1.pdf")) {
                absolutePath.lastIndexOf("1");
                String str2 = absolutePath.substring(0, absolutePath.lastIndexOf("1")) + "0" + absolutePath.substring(absolutePath.lastIndexOf("1") + 1);
                File file2 = new File(str2);
                if (!file2.exists() && file.renameTo(file2)) {
                    adapter.appData.updateFileRecord(file2.getAbsolutePath(), file.getAbsolutePath(), file2.getName());
                    FileExplorerFragment.refresh(adapter.context);
                }
            }
        }
    }
}

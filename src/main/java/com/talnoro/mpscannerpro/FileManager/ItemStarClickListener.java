/*
 * Toggles a PDF's star in the list view by renaming it between the _0 and _1 suffixes, then
 * updating its stored record and refreshing the explorer. Taps are ignored while a selection is
 * active, and files without either suffix are left alone.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.view.View;

import java.io.File;

class ItemStarClickListener implements View.OnClickListener {
    final FileListAdapter adapter;
    final FileEntry entry;

    ItemStarClickListener(FileListAdapter fileListAdapter, FileEntry fileEntry) {
        this.adapter = fileListAdapter;
        this.entry = fileEntry;
    }

    public void onClick(View view) {
        if (!FileExplorerFragment.selectionActive) {
            String absolutePath = entry.getPath();
            File file = new File(absolutePath);
            if (absolutePath.endsWith("_0.pdf")) {
                // Swaps the last "0" in the path, which is the suffix digit because ".pdf"
                // contains none; for example, /d/a10_0.pdf becomes /d/a10_1.pdf.
                String togglePath = absolutePath.substring(0, absolutePath.lastIndexOf("0")) + "1" + absolutePath.substring(absolutePath.lastIndexOf("0") + 1);
                File toggled = new File(togglePath);
                // Nothing is renamed if the target name already exists; the record and view change
                // only when the rename succeeds.
                if (!toggled.exists() && file.renameTo(toggled)) {
                    adapter.appData.updateFileRecord(toggled.getAbsolutePath(), file.getAbsolutePath(), toggled.getName());
                    FileExplorerFragment.refresh(adapter.context);
                }
            } else if (entry.getPath().endsWith("_1.pdf")) {
                String togglePath = absolutePath.substring(0, absolutePath.lastIndexOf("1")) + "0" + absolutePath.substring(absolutePath.lastIndexOf("1") + 1);
                File toggled = new File(togglePath);
                if (!toggled.exists() && file.renameTo(toggled)) {
                    adapter.appData.updateFileRecord(toggled.getAbsolutePath(), file.getAbsolutePath(), toggled.getName());
                    FileExplorerFragment.refresh(adapter.context);
                }
            }
        }
    }
}

/*
 * Toggles a PDF's star from a grid cell by renaming the file between its _0 and _1 suffixes. After
 * a successful rename it updates the file's record in DocumentStore and refreshes the explorer.
 * Unlike the list view's listener, it does not check whether a selection is active.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.view.View;

import java.io.File;

class StarButtonClickListener implements View.OnClickListener {

    final FileGridAdapter adapter;
    final FileEntry rowItem;

    StarButtonClickListener(FileGridAdapter fileGridAdapter, FileEntry fileEntry) {
        this.adapter = fileGridAdapter;
        this.rowItem = fileEntry;
    }

    public void onClick(View view) {
        String abspath = rowItem.getPath();
        File file = new File(abspath);
        String fileName = file.getName();
        if (abspath.endsWith("_0.pdf")) {
            int index = abspath.lastIndexOf("0");
            // The last "0" in a path ending in _0.pdf is the suffix digit; for example,
            // /d/x20_0.pdf becomes /d/x20_1.pdf.
            abspath = abspath.substring(0, abspath.lastIndexOf("0")) + "1" + abspath.substring(abspath.lastIndexOf("0") + 1);
            File to = new File(abspath);
            // An existing target is left untouched, and then nothing changes.
            if (!to.exists()) {
                if (file.renameTo(to)) {
                    // The arguments are the new path, the old path and the new name.
                    adapter.documentStore.updateFileRecord(to.getAbsolutePath(), file.getAbsolutePath(), to.getName());
                    FileExplorerFragment.refresh(adapter.context);
                }
            }
        } else if (rowItem.getPath().endsWith("_1.pdf")) {
            int index = abspath.lastIndexOf("1");
            abspath = abspath.substring(0, abspath.lastIndexOf("1")) + "0" + abspath.substring(abspath.lastIndexOf("1") + 1);
            File to = new File(abspath);
            if (!to.exists()) {
                if (file.renameTo(to)) {
                    adapter.documentStore.updateFileRecord(to.getAbsolutePath(), file.getAbsolutePath(), to.getName());
                    FileExplorerFragment.refresh(adapter.context);
                }
            }
        }
    }
}

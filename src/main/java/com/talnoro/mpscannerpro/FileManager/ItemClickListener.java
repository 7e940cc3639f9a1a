/*
 * Handles taps in the file picker list. A folder entry opens that folder. A file entry fills the
 * name box with its name minus the star suffix and remembers the full file name for
 * DoneClickListener.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final FilePicker picker;

    ItemClickListener(FilePicker filePicker) {
        this.picker = filePicker;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Cleared first, so opening a folder drops any earlier file choice.
        picker.currentName = null;
        FileEntry item = picker.adapter.getItemAt(i);
        // An entry is treated as a folder purely by its icon name.
        if (!item.getIconName().equalsIgnoreCase("directory_icon")
                && !item.getIconName().equalsIgnoreCase("directory_up")) {
            File file = new File(item.getPath());
            String name = file.getName();
            picker.currentName = name;
            // For example, "Trip_1.pdf" is shown in the box as "Trip".
            if (name.endsWith("_0.pdf")) {
                name = name.replace("_0.pdf", "");
            } else if (name.endsWith("_1.pdf")) {
                name = name.replace("_1.pdf", "");
            }
            picker.nameInput.setText(name);
        } else {
            picker.currentDir = new File(item.getPath());
            picker.loadDirectory(picker.currentDir);
        }
    }
}

/*
 * Up-one-level button for the file picker: unless the current folder already equals the document
 * root path (compared ignoring case), it moves to the parent folder and reloads the listing.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.view.View;

import com.talnoro.mpscannerpro.DocumentStore;

import java.io.File;

class BackClickListener implements View.OnClickListener {
    final FilePicker picker;

    BackClickListener(FilePicker filePicker) {
        this.picker = filePicker;
    }

    public void onClick(View view) {
        if (!picker.currentDir.getAbsolutePath().equalsIgnoreCase(DocumentStore.rootPath)) {
            picker.currentDir = new File(picker.currentDir.getParent());
            picker.loadDirectory(picker.currentDir);
        }
    }
}

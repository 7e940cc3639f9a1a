/*
 * Home button of the file picker: jumps straight to the document root and reloads it. It does
 * nothing when the current folder already matches the root path, ignoring case.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.view.View;

import com.talnoro.mpscannerpro.DocumentStore;

import java.io.File;

class HomeClickListener implements View.OnClickListener {
    final FilePicker picker;

    HomeClickListener(FilePicker filePicker) {
        this.picker = filePicker;
    }

    public void onClick(View view) {
        if (!picker.currentDir.getAbsolutePath().equalsIgnoreCase(DocumentStore.rootPath)) {
            picker.currentDir = new File(DocumentStore.rootPath);
            picker.loadDirectory(picker.currentDir);
        }
    }
}

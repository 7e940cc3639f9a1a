/*
 * Closes the file picker without calling setResult, so the caller receives no chosen folder or
 * name.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final FilePicker picker;

    CancelClickListener(FilePicker filePicker) {
        this.picker = filePicker;
    }

    public void onClick(View view) {
        picker.finish();
    }
}

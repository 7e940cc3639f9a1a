/*
 * Confirms the file picker's choice. If the name box is not blank, it returns the current folder
 * as "dir" and a PDF file name as "fileName" with RESULT_OK, then closes the picker; a blank box
 * only shows a toast.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class DoneClickListener implements View.OnClickListener {
    final FilePicker picker;

    DoneClickListener(FilePicker filePicker) {
        this.picker = filePicker;
    }

    public void onClick(View view) {
        EditText editText = picker.nameInput;

        if (editText.getText().toString().trim().length() > 0) {
            Intent intent = new Intent();
            intent.putExtra("dir", "" + picker.currentDir.getAbsoluteFile());
            String name;
            // A file tapped in the list (currentName, set by ItemClickListener) takes precedence
            // over the typed text.
            if (picker.currentName != null) {
                name = picker.currentName;
            } else {
                name = picker.nameInput.getText().toString();
            }
            // Names that already carry a star suffix are kept as they are; others get _0.pdf, so
            // "Scan" becomes Scan_0.pdf.
            if (name.endsWith("_0.pdf") || name.endsWith("_1.pdf")) {
                intent.putExtra("fileName", name);
            } else {
                intent.putExtra("fileName", name + "_0.pdf");
            }
            picker.setResult(Activity.RESULT_OK, intent);
            picker.finish();
        } else {
            Toast.makeText(picker.getApplicationContext(), "Invalid File Name", Toast.LENGTH_LONG).show();
        }
    }
}

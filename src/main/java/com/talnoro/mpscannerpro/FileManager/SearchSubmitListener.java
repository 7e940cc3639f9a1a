/*
 * Name box action handler for the file picker: on editor action code 6 it hides the soft keyboard
 * and consumes the action. Any other code returns false, leaving default handling in place.
 */
package com.talnoro.mpscannerpro.FileManager;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchSubmitListener implements TextView.OnEditorActionListener {
    final FilePicker picker;

    SearchSubmitListener(FilePicker filePicker) {
        this.picker = filePicker;
    }

    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == 6) {
            ((InputMethodManager) picker.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(picker.nameInput.getWindowToken(), 0);
            return true;
        }
        return false;
    }
}

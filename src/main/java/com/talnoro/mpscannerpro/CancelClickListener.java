/*
 * Dialog button listener that only cancels its dialog and leaves the document unchanged.
 */
package com.talnoro.mpscannerpro;

import android.content.DialogInterface;

//Implements the listener of cancel operation in the viewer
class CancelClickListener implements DialogInterface.OnClickListener{
    final PdfRendererBasicFragment fragment;
    CancelClickListener(PdfRendererBasicFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        /*Cancel current operation*/
        dialog.cancel();
    }
}

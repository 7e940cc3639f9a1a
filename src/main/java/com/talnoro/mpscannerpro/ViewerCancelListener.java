/*
 * Dialog button listener that only cancels its dialog and leaves the viewer's document unchanged.
 */
package com.talnoro.mpscannerpro;

import android.content.DialogInterface;

//Listener for cancel op in viewer
class ViewerCancelListener implements DialogInterface.OnClickListener{
    final PdfViewerKitkat viewer;
    ViewerCancelListener(PdfViewerKitkat viewer){this.viewer=viewer;}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        /*Cancel current operation*/
        dialog.cancel();
    }
}

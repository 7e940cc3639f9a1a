/*
 * Moves the KitKat viewer back one page and redraws it with viewer.renderPage. If rendering
 * returns null, the previous image stays on screen.
 */
package com.talnoro.mpscannerpro;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

//Listener for the previous page button
class PreviousPageListener implements View.OnClickListener{
    final PdfViewerKitkat viewer;
    PreviousPageListener(PdfViewerKitkat viewer){
        this.viewer=viewer;
    }
    @Override
    public void onClick(View v) {
        // At index 0 the index does not change, so the click renders page 0 again.
        if(viewer.pageIndex>0)
            viewer.pageIndex--;
        Bitmap page=viewer.renderPage(viewer.pdfFile, viewer.pageIndex);
        if (page != null) {
            BitmapDrawable pdfDrawable = new BitmapDrawable(viewer.getResources(), page);
            viewer.imageView.setImageDrawable(pdfDrawable);
        }
    }
}

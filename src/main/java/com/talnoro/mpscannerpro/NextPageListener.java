/*
 * Moves the KitKat viewer forward one page and redraws it with viewer.renderPage. If rendering
 * returns null, the previous image stays on screen.
 */
package com.talnoro.mpscannerpro;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

//Listener for going to next page in viewer
class NextPageListener implements View.OnClickListener{
    final PdfViewerKitkat viewer;
    NextPageListener(PdfViewerKitkat viewer){
        this.viewer=viewer;
    }
    @Override
    public void onClick(View v) {
        // The index only grows while it is below the last page, viewer.pageCount - 1; on the
        // last page a click renders the same index again.
        if(viewer.pageIndex< viewer.pageCount - 1)
            viewer.pageIndex++;
        Bitmap page=viewer.renderPage(viewer.pdfFile, viewer.pageIndex);
        if (page != null) {
            BitmapDrawable pdfDrawable = new BitmapDrawable(viewer.getResources(), page);
            viewer.imageView.setImageDrawable(pdfDrawable);
        }
    }
}

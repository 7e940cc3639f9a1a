/*
 * Handles the message ViewerPdfExporter sends after rewriting the file by rendering
 * viewer.pageIndex from viewer.pdfFile into the image view. The exporter sets pageIndex before
 * sending, so the page chosen for its mode is the one shown. If rendering returns null, the old
 * image stays.
 */
package com.talnoro.mpscannerpro;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

//Handler that redraws the current page after the PDF file has been rewritten
class ViewerRefreshHandler extends Handler{
    final PdfViewerKitkat viewer;
    ViewerRefreshHandler(PdfViewerKitkat viewer){
        this.viewer=viewer;
    }

    //Action implementation for the messages from threads
    @Override
    public void handleMessage(Message message)
    {
        Bitmap page=viewer.renderPage(viewer.pdfFile, viewer.pageIndex);
        if (page != null)
        {
            BitmapDrawable pdfDrawable = new BitmapDrawable(viewer.getResources(), page);
            viewer.imageView.setImageDrawable(pdfDrawable);
        }
    }
}

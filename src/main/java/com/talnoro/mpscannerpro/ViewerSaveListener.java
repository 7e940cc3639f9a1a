/*
 * Confirmation listener that deletes the viewer's current page. It starts ViewerPdfExporter in
 * mode 2 on a new thread, and the viewer redraws when its handler gets the exporter's message.
 */
package com.talnoro.mpscannerpro;

import android.content.DialogInterface;

//Listener that removes the current page from the PDF shown in the viewer
class ViewerSaveListener implements DialogInterface.OnClickListener{
    final PdfViewerKitkat viewer;
    ViewerSaveListener(PdfViewerKitkat fragment){
        this.viewer=fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The page removed is the one showing at click time; no bitmap is needed in mode 2.
        ViewerPdfExporter writer=new ViewerPdfExporter(viewer,viewer.pdfFile, viewer.pageIndex,2,null);
        writer.start();
    }
}

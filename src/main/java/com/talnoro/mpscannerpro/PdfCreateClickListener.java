/*
 * Confirmation listener that deletes the fragment's current page. It starts a PdfPageWriter in
 * mode 2 with no bitmap on its own thread, and the fragment refreshes when the writer's handler
 * message arrives.
 */
package com.talnoro.mpscannerpro;

import android.content.DialogInterface;

//Listener that removes the current page from the PDF shown in the viewer
class PdfCreateClickListener implements DialogInterface.OnClickListener{
    final PdfRendererBasicFragment fragment;
    PdfCreateClickListener(PdfRendererBasicFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        /* Rewrite the file without the page at the current position*/
        PdfPageWriter writer=new PdfPageWriter(fragment,fragment.pdfFile,fragment.pageIndex,2,null);
        writer.start();
    }
}

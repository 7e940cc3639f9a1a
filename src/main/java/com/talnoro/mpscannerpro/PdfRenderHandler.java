/*
 * Handles the message PdfPageWriter sends after rewriting the file. It reopens the PDF and shows
 * fragment.pageIndex, which the writer has already set, or closes the screen when that index is
 * negative.
 */
package com.talnoro.mpscannerpro;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

//Handler for messages from threads in the viewer
class PdfRenderHandler extends Handler {
    final PdfRendererBasicFragment fragment;
    PdfRenderHandler(PdfRendererBasicFragment fragment){
        this.fragment=fragment;
    }

    //Action implementation for the messages from threads
    @Override
    public void handleMessage(Message message)
    {
        try {
            // The file is reopened first, so showPage reads the rewritten file; if reopening
            // throws, the error is printed and showPage still runs.
            fragment.reopenPdf(fragment.getApplicationContext());

        } catch (IOException e) {
            e.printStackTrace();
        }
        if(fragment.pageIndex>=0)
            fragment.showPage(fragment.pageIndex);
        else
            fragment.finish();
    }
}

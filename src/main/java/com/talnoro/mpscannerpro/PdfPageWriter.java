/*
 * Rebuilds a PDF page by page on a background thread to append, replace or delete one page. run
 * opens the current file with PdfRenderer, renders each kept page to a bitmap through
 * fragment.renderPage, and draws it onto a new PdfDocument page. It then adds or substitutes the
 * given bitmap according to mode and writes the result over the same path. While it runs, it sets
 * fragment.pageIndex and fragment.currentPage, so the fragment should not rely on those fields
 * until the handler message arrives. Every output page is an image of the rendered page.
 */
package com.talnoro.mpscannerpro;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfRenderer;
import android.os.Message;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

//Handles saving of PDF file in background thread
class PdfPageWriter extends Thread {
    final PdfRendererBasicFragment fragment;
    /**
     * The file is both the source that is read and the destination that is overwritten.
     */
    File file;
    /**
     * The image of the new page; it is not read in mode 2, which is why PdfCreateClickListener
     * passes null.
     */
    Bitmap bitmap;
    int mode;
    int pageIndex;
    public PdfPageWriter(PdfRendererBasicFragment fragment, File file, int pageIndex, int mode, Bitmap bitmap) {
        this.fragment=fragment;
        this.file = file;
        this.pageIndex = pageIndex;
        this.mode = mode;
        this.bitmap = bitmap;

    }

    /*
        Implementation for writer thread: mode 0 appends the bitmap as a new page,
        mode 1 replaces the page at pageIndex with it and mode 2 removes that page
     */
    @Override
    public void run() {
        PdfDocument document=new PdfDocument();
        /* Choose the page to show after saving according to the mode of operation*/
        if(mode==2)
        {

            // Mode 2 example: deleting index 3 leaves the viewer on index 2, while deleting index
            // 0 stays at 0, which is then the former second page.
            if(pageIndex==0)
                fragment.pageIndex=0;
            else
                fragment.pageIndex=pageIndex-1;;
        }
        ParcelFileDescriptor mFileDescriptor = null;
        PdfRenderer mPdfRenderer = null;
        try {
            mFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            mPdfRenderer = new PdfRenderer(mFileDescriptor);
        } catch (IOException e) {
            e.printStackTrace();
            // Nothing is written; the handler reopens the file, which tells the user it can not
            // be opened.
            fragment.handler.sendMessage(Message.obtain());
            return;
        }
        int pageCount = mPdfRenderer.getPageCount();
        if(pageCount==0)
            fragment.pageIndex=0;
        for (int i = 0; i < pageCount; i++)
        {
            // In mode 0 every page is copied. In modes 1 and 2 the page at pageIndex is skipped
            // here and is then either replaced below (mode 1) or dropped (mode 2).
            if(i!=pageIndex||mode==0)
            {
                fragment.currentPage= mPdfRenderer.openPage(i);
                Bitmap mBitmap = fragment.renderPage(fragment.currentPage);
                // Each output page has the pixel size of the rendered bitmap.
                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(mBitmap.getWidth(), mBitmap.getHeight(), i+1).create();
                PdfDocument.Page page = document.startPage(pageInfo);
                Drawable d2=new BitmapDrawable(fragment.getResources(),mBitmap);
                d2.setBounds(0, 0, d2.getIntrinsicWidth(), d2.getIntrinsicHeight());
                d2.draw(page.getCanvas());
                document.finishPage(page);
                try {
                    // PdfRenderer allows only one open page at a time, so each page is closed
                    // before the next openPage call.
                    fragment.currentPage.close();
                } catch (Exception ie) {
                }
            }
            else if(mode==1)
            {
                Drawable d=new BitmapDrawable(fragment.getResources(),bitmap);
                // The page size comes from the drawable's intrinsic size, which BitmapDrawable
                // scales by the bitmap density relative to the resources' density, so it can
                // differ from the bitmap's pixel size.
                int width=d.getIntrinsicWidth();
                int height=d.getIntrinsicHeight();
                PdfDocument.PageInfo pageInfo= new PdfDocument.PageInfo.Builder(width, height,i + 1).create();
                fragment.pageIndex=pageIndex;
                PdfDocument.Page page=document.startPage(pageInfo);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                d.draw(page.getCanvas());
                document.finishPage(page);


                try {
                    fragment.currentPage.close();
                } catch (Exception ie) {
                }
            }
        }
        if(mode==0)
        {
            Drawable d=new BitmapDrawable(fragment.getResources(),bitmap);
            int width=d.getIntrinsicWidth();
            int height=d.getIntrinsicHeight();
            PdfDocument.PageInfo pageInfo=null;
            PdfDocument.Page page=null;
            pageInfo = new PdfDocument.PageInfo.Builder(width, height,pageCount+1).create();
            // The appended page becomes the last one: with 4 existing pages it gets page number 5
            // and pageIndex 4.
            fragment.pageIndex=pageCount;
            page = document.startPage(pageInfo);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            d.draw(page.getCanvas());
            document.finishPage(page);
        }
        try
        {
            File parent=new File(file.getParent());
            // newFile resolves to the same path as file, so the write replaces the source while
            // the renderer still holds a read descriptor on it.
            File newFile=new File(parent,file.getName());
            OutputStream out = new FileOutputStream(newFile);
            // writeTo must come before document.close, because a closed PdfDocument cannot be
            // written.
            document.writeTo(out);
            document.close();
            out.close();
            DocumentStore.resetFileStatus(file.getAbsolutePath());
            mPdfRenderer.close();
            mFileDescriptor.close();
            try {
                fragment.currentPage.close();
            } catch (Exception ie) {
            }
            // This message is what makes PdfRenderHandler reopen and redraw; on IOException no
            // message is sent and the thread ends with the RuntimeException.
            fragment.handler.sendMessage(Message.obtain());
        }
        catch (IOException e) {
            throw new RuntimeException("Error generating file", e);
        }
    }
}

/*
 * Rebuilds the KitKat viewer's PDF page by page on a background thread to append, replace or
 * delete one page. Pages are taken from mPdfRenderer.c(i) as PdfPage objects, turned into bitmaps,
 * and drawn onto a new PdfDocument. Depending on mode, the given bitmap is then added or
 * substituted, and the result is written over the same path. It sets viewer.pageIndex to the page
 * to show next and then sends viewer.handler a message that triggers the redraw.
 */
package com.talnoro.mpscannerpro;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.vudroid.core.DecodeServiceBase;
import org.vudroid.pdfdroid.codec.PdfContext;
import org.vudroid.pdfdroid.codec.PdfPage;

//Handles saving of PDF file in background thread
class ViewerPdfExporter extends Thread {
    final PdfViewerKitkat viewer;
    File file;
    Bitmap bitmap;
    int mode;
    int pageIndex;
    SharedPreferences prefs;
    public ViewerPdfExporter(PdfViewerKitkat viewer, File file, int pageIndex, int mode, Bitmap bitmap) {
        this.viewer=viewer;
        // The LimitFreeVer preferences are opened up front and used only when a page is appended.
        this.prefs=viewer.getSharedPreferences("LimitFreeVer",Context.MODE_PRIVATE);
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
            // 0 stays at 0.
            if(pageIndex==0)
                viewer.pageIndex=0;
            else
                viewer.pageIndex=pageIndex-1;;
        }
        DecodeServiceBase mPdfRenderer=null;
        mPdfRenderer = new DecodeServiceBase(new PdfContext());
        mPdfRenderer.setContentResolver(viewer.getContentResolver());
        mPdfRenderer.open(Uri.fromFile(file));
        int pageCount = mPdfRenderer.getPageCount();
        if(pageCount==0)
            viewer.pageIndex=0;
        for (int i = 0; i < pageCount; i++)
        {
            // In mode 0 every page is copied; in modes 1 and 2 the page at pageIndex is skipped
            // here and is replaced below or dropped.
            if(i!=pageIndex||mode==0)
            {
                PdfPage pdfPage = (PdfPage) mPdfRenderer.getPage(i);
                // The unit rectangle from 0 to 1 on both axes is passed with the page's own width
                // and height.
                RectF pageRect = new RectF(0,0,1,1);
                int pageWidth=pdfPage.getWidth();
                int pageHeight=pdfPage.getHeight();
                Bitmap mBitmap = pdfPage.renderBitmap(pageWidth,pageHeight,pageRect);
                PdfDocument.PageInfo pageInfo=null;
                if(mode==0)
                    pageInfo = new PdfDocument.PageInfo.Builder(mBitmap.getWidth(), mBitmap.getHeight(), i+1).create();
                else
                    pageInfo = new PdfDocument.PageInfo.Builder(mBitmap.getWidth(), mBitmap.getHeight(), i+1).create();

                PdfDocument.Page page = document.startPage(pageInfo);
                Drawable d2=new BitmapDrawable(viewer.getResources(),mBitmap);
                d2.setBounds(0, 0, d2.getIntrinsicWidth(), d2.getIntrinsicHeight());
                d2.draw(page.getCanvas());
                document.finishPage(page);
            }
            else if(mode==1)
            {
                Drawable d=new BitmapDrawable(viewer.getResources(),bitmap);
                int width=d.getIntrinsicWidth();
                int height=d.getIntrinsicHeight();
                PdfDocument.PageInfo pageInfo = null;
                PdfDocument.Page page=null;
                if(mode==1) {
                    // The replacement keeps the original position i+1, and the viewer stays on the
                    // replaced page.
                    pageInfo= new PdfDocument.PageInfo.Builder(width, height,i + 1).create();
                    viewer.pageIndex=pageIndex;
                }
                else if (mode == 0)
                {
                    pageInfo= new PdfDocument.PageInfo.Builder(width, height,1).create();
                    viewer.pageIndex=0;
                }
                page=document.startPage(pageInfo);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                d.draw(page.getCanvas());
                document.finishPage(page);
            }
        }
        if(mode==0)
        {
            Drawable d=new BitmapDrawable(viewer.getResources(),bitmap);
            int width=d.getIntrinsicWidth();
            int height=d.getIntrinsicHeight();
            PdfDocument.PageInfo pageInfo=null;
            PdfDocument.Page page=null;
            pageInfo = new PdfDocument.PageInfo.Builder(width, height,pageCount+1).create();
            // The appended page becomes the last one: with 4 existing pages it gets page number 5
            // and pageIndex 4.
            viewer.pageIndex=pageCount;
            page = document.startPage(pageInfo);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            d.draw(page.getCanvas());
            document.finishPage(page);



            // Each append adds 1 to the "Count" int in LimitFreeVer, starting from 0 when it is
            // absent, so three appends leave it at 3. The commit happens before the file write, so
            // the count rises even if the write then fails.
            int count=prefs.getInt("Count",0);
            count++;
            SharedPreferences.Editor editor=prefs.edit();
            editor.putInt("Count",count);
            editor.commit();
        }
        try
        {
            File parent=new File(file.getParent());
            // newFile resolves to the same path as file, so the rebuilt document replaces the
            // source.
            File newFile=new File(parent,file.getName());
            OutputStream out = new FileOutputStream(newFile);
            // writeTo must come before document.close, because a closed PdfDocument cannot be
            // written.
            document.writeTo(out);
            document.close();
            out.close();
            DocumentStore.resetFileStatus(file.getAbsolutePath());
            // The redraw message is sent only after the write succeeds; on IOException the thread
            // ends with the RuntimeException and no message is sent.
            viewer.handler.sendMessage(Message.obtain());
        }
        catch (IOException e) {
            throw new RuntimeException("Error generating file", e);
        }
    }
}

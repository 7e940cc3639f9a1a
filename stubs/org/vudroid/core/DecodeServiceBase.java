/*
 * Stand-in for vudroid's decode service (org.vudroid.core.DecodeServiceBase), the pre-Lollipop PDF
 * decoder the app bundles. It hands on to android.graphics.pdf.PdfRenderer: setContentResolver
 * keeps the resolver, open(Uri) opens the document read-only through it, getPageCount() is the
 * page count and getPage(index) is that page as an org.vudroid.pdfdroid.codec.PdfPage. The data
 * is the PDF file the Uri names.
 */
package org.vudroid.core;

import android.content.ContentResolver;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;

import org.vudroid.pdfdroid.codec.PdfContext;
import org.vudroid.pdfdroid.codec.PdfPage;

import java.io.IOException;

public class DecodeServiceBase {
    private final PdfContext codecContext;
    private ContentResolver contentResolver;
    private PdfRenderer renderer;

    public DecodeServiceBase(PdfContext codecContext) {
        this.codecContext = codecContext;
    }

    public void setContentResolver(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    public void open(Uri uri) {
        try {
            renderer = new PdfRenderer(contentResolver.openFileDescriptor(uri, "r"));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int getPageCount() {
        return renderer.getPageCount();
    }

    public PdfPage getPage(int index) {
        return new PdfPage(renderer, index);
    }
}

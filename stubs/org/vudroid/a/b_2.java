/*
 * Stand-in for vudroid's decode service (org.vudroid.a.b_2), the pre-Lollipop PDF decoder the app
 * bundles. It hands on to android.graphics.pdf.PdfRenderer: a(ContentResolver) keeps the resolver,
 * a(Uri) opens the document read-only through it, a() is the page count and c(index) is that
 * page as an org.vudroid.pdfdroid.codec.PdfPage. The data is the PDF file the Uri names.
 */
package org.vudroid.a;

import android.content.ContentResolver;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;

import org.vudroid.pdfdroid.codec.PdfPage;

import java.io.IOException;

public class b_2 {
    private final org.vudroid.pdfdroid.codec.a codecContext;
    private ContentResolver contentResolver;
    private PdfRenderer renderer;

    public b_2(org.vudroid.pdfdroid.codec.a codecContext) {
        this.codecContext = codecContext;
    }

    public void a(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    public void a(Uri uri) {
        try {
            renderer = new PdfRenderer(contentResolver.openFileDescriptor(uri, "r"));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int a() {
        return renderer.getPageCount();
    }

    public PdfPage c(int index) {
        return new PdfPage(renderer, index);
    }
}

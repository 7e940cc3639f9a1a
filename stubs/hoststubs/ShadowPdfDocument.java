/*
 * Host-side stand-in (a Robolectric shadow, registered for every run through `shadows=` in
 * src/test/resources/robolectric.properties) for android.graphics.pdf.PdfDocument, whose native
 * PDF writer Robolectric lacks. Each page hands out a Canvas backed by a Bitmap of the page's size
 * (1 pixel = 1 point, white to start with); writeTo puts every finished page, in the order they were
 * finished, into a real PDF file written with PDFBox 3.0.8, each page holding its Bitmap as a
 * lossless image that covers the whole page. Nothing is kept anywhere but in this object and the
 * stream given to writeTo.
 */
package hoststubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records the pages drawn through a PdfDocument and writes them out with PDFBox. startPage hands
 * out a Canvas over a fresh white Bitmap of the page's size, finishPage files that Bitmap with its
 * PageInfo, and writeTo turns each filed Bitmap into one PDF page. Pages are started and finished
 * one at a time, and startPage, finishPage and writeTo refuse to run after close.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    @RealObject
    private PdfDocument realDocument;

    private final List<PdfDocument.PageInfo> pages = new ArrayList<>();
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private PdfDocument.Page currentPage;
    private Bitmap currentBitmap;
    private boolean closed;

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        throwIfClosed();
        throwIfCurrentPageNotFinished();
        if (pageInfo == null) {
            throw new IllegalArgumentException("page cannot be null");
        }
        Bitmap bitmap = Bitmap.createBitmap(pageInfo.getPageWidth(), pageInfo.getPageHeight(),
                Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        Rect content = pageInfo.getContentRect();
        if (content != null) {
            canvas.clipRect(content);
            canvas.translate(content.left, content.top);
        }
        currentPage = ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, canvas),
                ClassParameter.from(PdfDocument.PageInfo.class, pageInfo));
        currentBitmap = bitmap;
        return currentPage;
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        throwIfClosed();
        if (page == null) {
            throw new IllegalArgumentException("page cannot be null");
        }
        if (page != currentPage) {
            throw new IllegalStateException("invalid page");
        }
        if (page.getCanvas() == null) {
            throw new IllegalStateException("page already finished");
        }
        pages.add(page.getInfo());
        bitmaps.add(currentBitmap);
        currentPage = null;
        currentBitmap = null;
        ReflectionHelpers.callInstanceMethod(page, "finish");
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        throwIfClosed();
        throwIfCurrentPageNotFinished();
        if (out == null) {
            throw new IllegalArgumentException("out cannot be null!");
        }
        try (PDDocument doc = new PDDocument()) {
            for (int i = 0; i < pages.size(); i++) {
                PdfDocument.PageInfo info = pages.get(i);
                Bitmap bitmap = bitmaps.get(i);
                int w = bitmap.getWidth(), h = bitmap.getHeight();
                int[] argb = new int[w * h];
                bitmap.getPixels(argb, 0, w, 0, 0, w, h);
                BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
                for (int p = 0; p < argb.length; p++) {
                    argb[p] = overWhite(argb[p]);
                }
                image.setRGB(0, 0, w, h, argb, 0, w);
                // Android's PdfDocument records drawing as vector PDF content, but here each page
                // is written as one raster image, so text and shapes come out as pixels at one
                // pixel per point.
                PDPage page = new PDPage(new PDRectangle(info.getPageWidth(), info.getPageHeight()));
                doc.addPage(page);
                PDImageXObject xobject = LosslessFactory.createFromImage(doc, image);
                try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
                    content.drawImage(xobject, 0, 0, info.getPageWidth(), info.getPageHeight());
                }
            }
            // PDFBox closes the stream it saves to; PdfDocument.writeTo leaves it open.
            doc.save(new FilterOutputStream(out) {
                @Override
                public void write(byte[] b, int off, int len) throws IOException {
                    out.write(b, off, len);
                }

                @Override
                public void close() throws IOException {
                    flush();
                }
            });
        }
    }

    @Implementation
    protected List<PdfDocument.PageInfo> getPages() {
        return Collections.unmodifiableList(pages);
    }

    @Implementation
    protected void close() {
        if (!closed) {
            // The real constructor opened the document's CloseGuard; closing releases it.
            ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(realDocument, "mCloseGuard"), "close");
        }
        closed = true;
        currentPage = null;
        currentBitmap = null;
        bitmaps.clear();
    }

    private static int overWhite(int c) {
        int a = c >>> 24;
        int r = ((c >> 16) & 0xff) * a / 255 + 255 - a;
        int g = ((c >> 8) & 0xff) * a / 255 + 255 - a;
        int b = (c & 0xff) * a / 255 + 255 - a;
        return (r << 16) | (g << 8) | b;
    }

    private void throwIfClosed() {
        if (closed) {
            throw new IllegalStateException("document is closed!");
        }
    }

    private void throwIfCurrentPageNotFinished() {
        if (currentPage != null) {
            throw new IllegalStateException("Current page not finished!");
        }
    }
}

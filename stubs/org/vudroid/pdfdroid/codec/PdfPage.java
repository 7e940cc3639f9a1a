/*
 * Stand-in for vudroid's PDF page (org.vudroid.pdfdroid.codec.PdfPage): one page of a document
 * opened by org.vudroid.core.DecodeServiceBase. It hands on to android.graphics.pdf.PdfRenderer,
 * which allows one open page at a time, so the page is opened only while its size is read and
 * while it is drawn. getWidth() and getHeight() are the page's width and height in points;
 * renderBitmap(width, height, rect) draws the part of the page given by rect (fractions of the
 * page, (0,0,1,1) is the whole page) into a new width x height ARGB bitmap.
 */
package org.vudroid.pdfdroid.codec;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;

public class PdfPage {
    private final PdfRenderer renderer;
    private final int index;
    private final int width;
    private final int height;

    public PdfPage(PdfRenderer renderer, int index) {
        this.renderer = renderer;
        this.index = index;
        PdfRenderer.Page page = renderer.openPage(index);
        width = page.getWidth();
        height = page.getHeight();
        page.close();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Bitmap renderBitmap(int bitmapWidth, int bitmapHeight, RectF rect) {
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        matrix.postScale(bitmapWidth / (rect.width() * width), bitmapHeight / (rect.height() * height));
        matrix.postTranslate(-rect.left * bitmapWidth / rect.width(), -rect.top * bitmapHeight / rect.height());
        PdfRenderer.Page page = renderer.openPage(index);
        page.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        page.close();
        return bitmap;
    }
}

/*
 * Host-side stand-in (a Robolectric shadow, registered for every run through `shadows=` in
 * src/test/resources/robolectric.properties) for android.graphics.pdf.PdfRenderer.Page: one page of
 * a document that ShadowPdfRenderer holds in PDFBox 3.0.8. Its size is the page's crop box in
 * points (turned with the page's rotation); render() draws it with PDFBox's renderer onto an
 * ARGB image the size of the bitmap (through the given transform, or stretched over the clip or
 * the whole bitmap when there is none) and lays that over the bitmap's own pixels, inside the clip.
 */
package hoststubs;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * Serves one page of a document that a ShadowPdfRenderer has loaded. The constructor takes the
 * page's size from its PDFBox crop box and swaps width and height when the rotation is a quarter
 * turn. render paints the page through PDFBox into an image of the bitmap's size, then blends that
 * image over the bitmap inside the clip. Closing sets the index to -1, and any later render or
 * close then throws.
 */
@Implements(PdfRenderer.Page.class)
public class ShadowPdfRendererPage {

    private ShadowPdfRenderer owner;
    private int index = -1;
    private int width;
    private int height;

    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
        owner = Shadow.extract(renderer);
        this.index = index;
        PDPage page = owner.document.getPage(index);
        PDRectangle box = page.getCropBox();
        boolean turned = page.getRotation() % 180 != 0;
        width = (int) (turned ? box.getHeight() : box.getWidth());
        height = (int) (turned ? box.getWidth() : box.getHeight());
    }

    @Implementation
    protected int getIndex() {
        return index;
    }

    @Implementation
    protected int getWidth() {
        return width;
    }

    @Implementation
    protected int getHeight() {
        return height;
    }

    /**
     * renderMode is ignored here, whereas Android's Page.render throws IllegalArgumentException
     * unless it is RENDER_MODE_FOR_DISPLAY or RENDER_MODE_FOR_PRINT.
     */
    @Implementation
    protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        throwIfDocumentOrPageClosed();
        if (destination.getConfig() != Bitmap.Config.ARGB_8888) {
            throw new IllegalArgumentException("Unsupported pixel format");
        }
        int bw = destination.getWidth(), bh = destination.getHeight();
        if (destClip != null && (destClip.left < 0 || destClip.top < 0
                || destClip.right > bw || destClip.bottom > bh)) {
            throw new IllegalArgumentException("destBounds not in destination");
        }
        if (transform != null && !transform.isAffine()) {
            throw new IllegalArgumentException("transform not affine");
        }
        Rect clip = destClip != null ? destClip : new Rect(0, 0, bw, bh);
        AffineTransform at;
        if (transform == null) {
            at = new AffineTransform();
            at.translate(clip.left, clip.top);
            at.scale((double) clip.width() / width, (double) clip.height() / height);
        } else {
            float[] m = new float[9];
            transform.getValues(m);
            at = new AffineTransform(m[Matrix.MSCALE_X], m[Matrix.MSKEW_Y], m[Matrix.MSKEW_X],
                    m[Matrix.MSCALE_Y], m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y]);
        }
        BufferedImage image = new BufferedImage(bw, bh, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.clipRect(clip.left, clip.top, clip.width(), clip.height());
            g.transform(at);
            owner.renderer.renderPageToGraphics(index, g, 1f);
        } catch (IOException e) {
            throw new IllegalStateException("could not render page " + index, e);
        } finally {
            g.dispose();
        }
        int cw = clip.width(), ch = clip.height();
        if (cw <= 0 || ch <= 0) {
            return;
        }
        int[] src = image.getRGB(clip.left, clip.top, cw, ch, null, 0, cw);
        int[] dst = new int[cw * ch];
        destination.getPixels(dst, 0, cw, clip.left, clip.top, cw, ch);
        for (int i = 0; i < dst.length; i++) {
            dst[i] = over(src[i], dst[i]);
        }
        destination.setPixels(dst, 0, cw, clip.left, clip.top, cw, ch);
    }

    @Implementation
    protected void close() {
        throwIfDocumentOrPageClosed();
        index = -1;
    }

    /** Source-over of two unpremultiplied ARGB colours. */
    private static int over(int s, int d) {
        int sa = s >>> 24;
        if (sa == 255) return s;
        if (sa == 0) return d;
        int da = d >>> 24;
        int oa = sa + da * (255 - sa) / 255;
        if (oa == 0) return 0;
        int r = (((s >> 16) & 0xff) * sa + ((d >> 16) & 0xff) * da * (255 - sa) / 255) / oa;
        int gr = (((s >> 8) & 0xff) * sa + ((d >> 8) & 0xff) * da * (255 - sa) / 255) / oa;
        int b = ((s & 0xff) * sa + (d & 0xff) * da * (255 - sa) / 255) / oa;
        return (oa << 24) | (r << 16) | (gr << 8) | b;
    }

    private void throwIfDocumentOrPageClosed() {
        owner.throwIfDocumentClosed();
        if (index == -1) {
            throw new IllegalStateException("Page already closed");
        }
    }
}

/*
 * Stand-in for vudroid's PDF codec context (org.vudroid.pdfdroid.codec.a), the pre-Lollipop PDF
 * decoder the app bundles. The real one wraps a native MuPDF context; here it is a plain object
 * that org.vudroid.a.b_2 is built over, while the decoding itself is handed on to
 * android.graphics.pdf.PdfRenderer. It holds no data.
 */
package org.vudroid.pdfdroid.codec;

public class a {
    public a() {
    }
}

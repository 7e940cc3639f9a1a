/*
 * Stand-in for vudroid's PDF codec context (org.vudroid.pdfdroid.codec.PdfContext), the
 * pre-Lollipop PDF decoder the app bundles. The real one wraps a native MuPDF context; here it is a
 * plain object that org.vudroid.core.DecodeServiceBase is built over, while the decoding itself is
 * handed on to android.graphics.pdf.PdfRenderer. It holds no data.
 */
package org.vudroid.pdfdroid.codec;

public class PdfContext {
    public PdfContext() {
    }
}

/*
 * Host-side stand-in (a Robolectric shadow, registered for every run through `shadows=` in
 * src/test/resources/robolectric.properties) for android.graphics.pdf.PdfRenderer, whose native
 * PDF engine Robolectric lacks. It reads the whole PDF behind the ParcelFileDescriptor (from its
 * start, as the real one does) into PDFBox 3.0.8 and keeps it in memory until close(), which also
 * closes the descriptor (the renderer owns it). Pages (ShadowPdfRendererPage) are measured and
 * rendered by PDFBox. Nothing is stored anywhere else.
 */
package hoststubs;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    @RealObject
    private PdfRenderer realRenderer;

    private ParcelFileDescriptor input;
    PDDocument document;
    PDFRenderer renderer;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        if (input == null) {
            throw new NullPointerException("File descriptor cannot be null!");
        }
        // Not closed: closing the stream would close the descriptor, which stays the caller's
        // until close().
        FileChannel channel = new FileInputStream(input.getFileDescriptor()).getChannel();
        ByteBuffer bytes = ByteBuffer.allocate((int) channel.size());
        while (bytes.hasRemaining() && channel.read(bytes, bytes.position()) > 0) {
        }
        try {
            document = Loader.loadPDF(bytes.array());
        } catch (InvalidPasswordException e) {
            // As the real renderer does for a PDF that needs a password; the descriptor stays open.
            throw new SecurityException("password required or incorrect password", e);
        } catch (IOException e) {
            input.close();
            throw new IOException("file not in PDF format or corrupted", e);
        }
        renderer = new PDFRenderer(document);
        this.input = input;
    }

    @Implementation
    protected int getPageCount() {
        throwIfDocumentClosed();
        return document.getNumberOfPages();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        throwIfDocumentClosed();
        if (index < 0 || index >= document.getNumberOfPages()) {
            throw new IllegalArgumentException("Invalid page index");
        }
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer),
                ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
        throwIfDocumentClosed();
        try {
            document.close();
        } catch (IOException ignored) {
        }
        document = null;
        renderer = null;
        try {
            input.close();
        } catch (IOException ignored) {
        }
        input = null;
    }

    void throwIfDocumentClosed() {
        if (document == null) {
            throw new IllegalStateException("Document already closed");
        }
    }
}

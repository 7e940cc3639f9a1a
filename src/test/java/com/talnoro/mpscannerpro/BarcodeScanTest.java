/*
 * Drives the QR and barcode tiles end to end. A camera frame with a code drawn by ZXing is saved
 * to ScanPageTest's cameraFile(), a tile is tapped, and the capture and camera screens are
 * answered through ScanPageTest's helpers. The result intent carries the decoded Barcode. The
 * tests then pick a folder and name in FilePicker and read the written PDF with PDFBox to check
 * the page size and the blue label strip. Further cases cover a frame with no code and an image
 * editor that is offered the crop.
 */
package com.talnoro.mpscannerpro;

import static com.talnoro.mpscannerpro.ScanPageTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.desmond.squarecamera.CameraActivity;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.talnoro.mpscannerpro.BARCODE.BarcodeCaptureActivity;
import com.talnoro.mpscannerpro.FileManager.FilePicker;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

/** The QR and barcode tiles read a code from the camera and label its page with it. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScanTest {

    /**
     * Clears DocumentStore's static instance and context so each test starts from a fresh store.
     */
    @Before
    public void setUp() {
        DocumentStore.instance = null;
        DocumentStore.context = null;
    }

    /** A camera frame: grey-white, with the code (if any) drawn at (x, y). */
    static void frame(BarcodeFormat format, String value, int w, int h, int x, int y) throws Exception {
        // The frame is always 640x480, so a code of w x h pixels placed at (x, y) must fit inside
        // it, or setPixel throws.
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xffeeeeee);
        if (format != null) {
            // The matrix can be larger than w x h when the code needs more pixels, so the loop
            // goes by the matrix's own width and height.
            BitMatrix m = new MultiFormatWriter().encode(value, format, w, h);
            for (int i = 0; i < m.getWidth(); i++)
                for (int j = 0; j < m.getHeight(); j++)
                    frame.setPixel(x + i, y + j, m.get(i, j) ? Color.BLACK : Color.WHITE);
        }
        save(frame, cameraFile());
    }

    /** Taps a tile; the capture screen takes its frame from the camera; returns what it hands back. */
    static Intent capture(MainActivity main, int tile) throws Exception {
        main.findViewById(tile).performClick();
        // A one-slot array lets the lambda hand the result back; it stays null if the capture
        // screen sets no result intent.
        Intent[] result = new Intent[1];
        // The camera screen is answered inside the capture screen's callback, so the result is
        // read only after the camera step.
        answer(main, BarcodeCaptureActivity.class, capture -> {
            answer(capture, CameraActivity.class, null);
            result[0] = shadowOf(capture).getResultIntent();
        });
        return result[0];
    }

    @Test
    public void qrCodeValueLabelsItsCroppedPage() throws Exception {
        MainActivity main = AppStart.launch();
        frame(BarcodeFormat.QR_CODE, "MP-QR-42", 200, 200, 300, 150);
        File folder = new File(DocumentStore.rootPath, "Barcode Documents");
        Intent data = capture(main, R.id.qrcode);
        Barcode code = data.getParcelableExtra("Barcode");
        assertEquals("MP-QR-42", code.displayValue);
        assertNull(BarcodeCaptureActivity.croppedBarcode); // taken over by the scanner
        // No editor here: the crop goes on as it is, labelled, to FilePicker.
        pick(main, folder.getName(), null, "codes");
        try (PDDocument d = load(new File(folder, "codes_0.pdf"))) {
            assertEquals(1, d.getNumberOfPages());
            PDPage p = d.getPage(0);
            // Media box sizes are rounded to whole points before the range checks.
            int w = Math.round(p.getMediaBox().getWidth()), h = Math.round(p.getMediaBox().getHeight());
            // The crop holds the code (21 modules of 6 px) and a small margin, not the 640x480 frame.
            assertTrue("width " + w, w >= 126 && w < 160);
            // The image is taken as a w x w square at the top, so h - w is the height of the label
            // strip under it.
            assertTrue("strip " + (h - w), h - w >= 15 && h - w < 60);
            // The strip under the image holds the blue "Code:MP-QR-42" text.
            BufferedImage img = new PDFRenderer(d).renderImage(0);
            int blue = 0;
            for (int y = w; y < h; y++)
                for (int x = 0; x < w; x++) {
                    int c = img.getRGB(x, y);
                    // Counts pixels whose blue channel is above 150 and red channel below 100;
                    // green is not checked. Pure blue 0xff0000ff passes, while white and black do
                    // not.
                    if ((c & 0xff) > 150 && ((c >> 16) & 0xff) < 100) blue++;
                }
            // More than 100 such pixels means label text was drawn, not just an empty strip.
            assertTrue("label pixels " + blue, blue > 100);
        }
    }

    @Test
    public void code128InBarcodeModeGivesItsValue() throws Exception {
        MainActivity main = AppStart.launch();
        // A Code 128 symbol drawn 360x120 at (140, 180) ends at (500, 300), inside the 640x480
        // frame.
        frame(BarcodeFormat.CODE_128, "MP128-7", 360, 120, 140, 180);
        Intent data = capture(main, R.id.barcode);
        // Confirms that the barcode tile ran with ScannerFragment.qrMode off.
        assertFalse(ScannerFragment.qrMode);
        assertEquals("MP128-7", ((Barcode) data.getParcelableExtra("Barcode")).displayValue);
        pick(main, "Barcode Documents", null, "linear");
        try (PDDocument d = load(doc("Barcode Documents", "linear_0.pdf"))) {
            PDPage p = d.getPage(0);
            // Built only for the failure messages, so a wrong size shows both dimensions.
            String size = p.getMediaBox().getWidth() + "x" + p.getMediaBox().getHeight();
            // The bars (about 200x120 px) with a small margin, and the label strip under them.
            assertTrue(size, p.getMediaBox().getWidth() > 190 && p.getMediaBox().getWidth() < 260);
            assertTrue(size, p.getMediaBox().getHeight() > 150 && p.getMediaBox().getHeight() < 200);
        }
    }

    @Test
    public void frameWithoutCodeGivesNoDataAndNoPage() throws Exception {
        MainActivity main = AppStart.launch();
        // A null format draws no code, leaving a plain grey-white frame.
        frame(null, null, 0, 0, 0, 0);
        File folder = new File(DocumentStore.rootPath, "Barcode Documents");
        // Taken before the capture and compared afterwards to show that no file was written.
        String[] before = folder.list();
        assertNull(capture(main, R.id.qrcode));
        assertEquals("No barcode found", ShadowToast.getTextOfLatestToast());
        noneStarted(main, FilePicker.class);
        assertArrayEquals(before, folder.list());
    }

    @Test
    public void editorGetsAContentUriAndMayAnswerWithoutData() throws Exception {
        MainActivity main = AppStart.launch();
        ComponentName editor = new ComponentName("com.example.editor", "com.example.editor.Edit");
        IntentFilter edits = new IntentFilter(Intent.ACTION_EDIT);
        edits.addCategory(Intent.CATEGORY_DEFAULT);
        edits.addDataType("image/*");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(editor);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(editor, edits);
        frame(BarcodeFormat.QR_CODE, "MP-QR-7", 200, 200, 300, 150);
        capture(main, R.id.qrcode);
        // The edit request is started for a result and must carry a content URI with read
        // permission granted.
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals("content", edit.getData().getScheme());
        assertTrue((edit.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // OK with no result intent: the crop goes on unedited, labelled, as after a cancel
        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, null);
        // Runs the main looper so the result handling finishes before FilePicker is answered.
        idle();
        pick(main, "Barcode Documents", null, "edited");
        try (PDDocument d = load(doc("Barcode Documents", "edited_0.pdf"))) {
            assertEquals(1, d.getNumberOfPages());
            // The page is taller than wide because the label strip sits under the unedited crop.
            assertTrue(d.getPage(0).getMediaBox().getHeight() > d.getPage(0).getMediaBox().getWidth());
        }
    }
}

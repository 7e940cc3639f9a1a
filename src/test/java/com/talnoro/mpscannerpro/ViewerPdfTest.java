/*
 * Tests the page viewer PdfRendererBasicFragment on real PDF files made and read back with PDFBox.
 * The tests cover paging, an empty file, adding pages from the gallery and the camera, editing and
 * deleting the shown page, a result given after recreation, and a file that turns unreadable. The
 * static helpers here are also used by the other viewer tests. pdf builds files whose page widths
 * mark the pages, sizes reads page sizes back, image writes JPEGs whose Uri serves as returned
 * data, and await pumps the main looper while background writes finish.
 */
package com.talnoro.mpscannerpro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

import com.desmond.squarecamera.CameraActivity;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** The viewer (PdfRendererBasicFragment) pages, adds, edits and deletes pages of a PDF. */
@RunWith(RobolectricTestRunner.class)
public class ViewerPdfTest {
    /**
     * The app's files dir; each test writes its PDFs and images here.
     */
    File dir;

    @Before
    public void setUp() {
        DocumentStore.instance = null;
        DocumentStore.context = null;
        DocumentStore.getInstance(RuntimeEnvironment.getApplication());
        // barcodeMode is static and could be left true by an earlier test. It is cleared so every
        // test here starts with it false.
        ScannerFragment.barcodeMode = false;
        dir = RuntimeEnvironment.getApplication().getFilesDir();
    }

    /** A PDF whose pages are widthsx300 points; the widths tell the pages apart. */
    static File pdf(File dir, String name, int... widths) throws Exception {
        File f = new File(dir, name);
        try (PDDocument doc = new PDDocument()) {
            // Each width becomes one page of that width by 300 points, in argument order. For
            // example, widths 200, 250 and 300 give three pages that sizes reports as "200x300
            // 250x300 300x300".
            for (int w : widths) doc.addPage(new PDPage(new PDRectangle(w, 300)));
            doc.save(f);
        }
        return f;
    }

    /** "WxH" of every page, read back with PDFBox. */
    static String sizes(File f) throws Exception {
        StringBuilder s = new StringBuilder();
        try (PDDocument doc = Loader.loadPDF(f)) {
            // Widths and heights are rounded to whole points. A space goes before every page but
            // the first, so the string has no leading space.
            for (PDPage p : doc.getPages())
                s.append(s.length() == 0 ? "" : " ").append(Math.round(p.getMediaBox().getWidth()))
                        .append('x').append(Math.round(p.getMediaBox().getHeight()));
        }
        return s.toString();
    }

    /** An image file as a camera, the gallery or an editor leaves it; its Uri is what they answer. */
    static Uri image(File dir, String name, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // One solid colour fills the bitmap. The tests only look at its pixel size after it is
        // decoded or turned into a page.
        b.eraseColor(0xff3366cc);
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return Uri.fromFile(f);
    }

    /** Lets the writer thread finish and its message reach the screen. */
    static void await(BooleanSupplier done) throws Exception {
        // Up to 600 rounds of 25 ms, about fifteen seconds. Each round sleeps so the writer thread
        // can progress, then runs whatever it posted to the main looper.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the loop, so a timeout fails with this message
        // and not with a later, less clear assertion.
        assertTrue("writer did not finish", done.getAsBoolean());
    }

    static void answer(Activity a, ShadowActivity.IntentForResult req, int result, Uri data) {
        // A null Uri gives a null result intent, which is how a cancelled activity with no data is
        // answered.
        shadowOf(a).receiveResult(req.intent, result, data == null ? null : new Intent().setData(data));
    }

    PdfRendererBasicFragment open(File f) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PdfRendererBasicFragment.class)
                .putExtra("PDFPATH", f.getAbsolutePath());
        return Robolectric.buildActivity(PdfRendererBasicFragment.class, i).setup().get();
    }

    void pick(Activity a, int which) {
        // add_pdf opens a list dialog. In the tests below, position 0 leads to the camera
        // permission and position 1 to the gallery pick.
        shadowOf(a).clickMenuItem(R.id.add_pdf);
        // This list dialog is the support-library AlertDialog, unlike the platform AlertDialog the
        // delete confirmation uses.
        ListView list = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(null, which, which);
    }

    @Test
    public void pagesWithTitleAndButtons() throws Exception {
        PdfRendererBasicFragment a = open(pdf(dir, "three_0.pdf", 200, 250, 300));
        // Titles use the "n of total" form. Page one has no previous page, so only next is
        // enabled.
        assertEquals("1 of 3", a.getTitle().toString());
        assertFalse(a.findViewById(R.id.previous).isEnabled());
        assertTrue(a.findViewById(R.id.next).isEnabled());
        assertEquals(200, a.currentBitmap.getWidth());
        a.findViewById(R.id.next).performClick();
        a.findViewById(R.id.next).performClick();
        assertEquals("3 of 3", a.getTitle().toString());
        assertEquals(300, a.currentBitmap.getWidth());
        // On the last page next is disabled. One step back re-enables previous.
        assertFalse(a.findViewById(R.id.next).isEnabled());
        a.findViewById(R.id.previous).performClick();
        assertEquals("2 of 3", a.getTitle().toString());
        assertTrue(a.findViewById(R.id.previous).isEnabled());
    }

    @Test
    public void blankFileCloses() throws Exception {
        File f = new File(dir, "blank_0.pdf");
        f.createNewFile();
        PdfRendererBasicFragment a = open(f);
        // An empty file gives the blank-PDF toast, and the screen finishes instead of showing a
        // page.
        assertEquals("PDF is blank", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void addsPageFromGalleryAndCamera() throws Exception {
        File f = pdf(dir, "add_0.pdf", 200, 250);
        PdfRendererBasicFragment a = open(f);

        // gallery, then the editor's result (smaller than the box: kept as it is)
        pick(a, 1);
        // The gallery request is ACTION_PICK on the external images Uri. The picked 1180x1680
        // image is then handed on to an editor through ACTION_EDIT.
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, req.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, req.intent.getData());
        answer(a, req, Activity.RESULT_OK, image(dir, "picked.jpg", 1180, 1680));
        req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_EDIT, req.intent.getAction());
        // The editor's 400x280 image, not the picked one, becomes page three after the 200- and
        // 250-wide pages.
        answer(a, req, Activity.RESULT_OK, image(dir, "edited.jpg", 400, 280));
        // Appending runs on a writer thread. Waiting for the title keeps the file read below from
        // racing it.
        await(() -> "3 of 3".contentEquals(a.getTitle()));
        assertEquals("200x300 250x300 400x280", sizes(f));

        // camera: permission asked under code 2, then the photo; the edit is cancelled, so the
        // photo itself, scaled to fit 590x840, becomes the new page
        pick(a, 0);
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // The camera path asks for CAMERA under request code 2. The test grants it in the shadow
        // application and delivers the granted result under that same code.
        assertEquals(2, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), req.intent.getComponent().getClassName());
        // the camera (stand-in) hands back the photo it finds as camera.jpg
        image(a.getExternalFilesDir(null), "camera.jpg", 1180, 1680);
        // create() runs the camera activity's onCreate, which finishes with the photo's Uri. Its
        // result code and intent are then passed to the viewer as if it had returned.
        Activity camera = Robolectric.buildActivity(CameraActivity.class, req.intent).create().get();
        shadowOf(a).receiveResult(req.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        req = shadowOf(a).getNextStartedActivityForResult();
        answer(a, req, Activity.RESULT_CANCELED, null);
        await(() -> "4 of 4".contentEquals(a.getTitle()));
        // The 1180x1680 photo is halved in both sides to 590x840, which fills the box exactly, so
        // that is the fourth page's size.
        assertEquals("200x300 250x300 400x280 590x840", sizes(f));
    }

    @Test
    public void editsShownPage() throws Exception {
        File f = pdf(dir, "edit_0.pdf", 200, 250, 300);
        PdfRendererBasicFragment a = open(f);
        // Moving to page 2 first makes the edit apply to the 250-wide page.
        a.findViewById(R.id.next).performClick();
        shadowOf(a).clickMenuItem(R.id.edit_pdf);
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_EDIT, req.intent.getAction());
        // the editor opens the exported page 2
        Bitmap exported = BitmapFactory.decodeFile(req.intent.getData().getPath());
        assertEquals(250, exported.getWidth());
        // The 320x240 image replaces page 2 in place, so there are still three pages and the
        // others keep their sizes.
        answer(a, req, Activity.RESULT_OK, image(dir, "page2.jpg", 320, 240));
        // The title stays "2 of 3" here, so the wait is on the shown bitmap taking the new width.
        await(() -> a.currentBitmap.getWidth() == 320);
        assertEquals("2 of 3", a.getTitle().toString());
        assertEquals("200x300 320x240 300x300", sizes(f));
    }

    @Test
    public void deletesShownPageAfterConfirmation() throws Exception {
        File f = pdf(dir, "del_0.pdf", 200, 250, 300);
        PdfRendererBasicFragment a = open(f);
        a.findViewById(R.id.next).performClick();
        shadowOf(a).clickMenuItem(R.id.remove_pdf);
        // The confirmation is a platform AlertDialog. Only its positive button starts removing the
        // shown page 2.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With page 2 gone, the viewer shows page one of the two left, and the file keeps 200 and
        // 300.
        await(() -> "1 of 2".contentEquals(a.getTitle()));
        assertEquals("200x300 300x300", sizes(f));
    }

    @Test
    public void editorResultReachesARecreatedScreen() throws Exception {
        // After a rotation a new instance gets the editor's answer to a request it did not make.
        File f = pdf(dir, "rot_0.pdf", 200);
        PdfRendererBasicFragment a = open(f);
        // Result code 110 is delivered straight to onActivityResult. The 300x200 image is added
        // after the single 200-wide page.
        a.onActivityResult(110, Activity.RESULT_OK, new Intent().setData(image(dir, "rot.jpg", 300, 200)));
        await(() -> "2 of 2".contentEquals(a.getTitle()));
        assertEquals("200x300 300x200", sizes(f));
    }

    @Test
    public void fileThatTurnedUnreadableIsKeptAndTheScreenCloses() throws Exception {
        File f = pdf(dir, "bad_0.pdf", 200, 250);
        PdfRendererBasicFragment a = open(f);
        // Overwriting the file after it was opened makes the delete fail when it reads the file
        // again.
        Files.write(f.toPath(), "not a pdf".getBytes());
        shadowOf(a).clickMenuItem(R.id.remove_pdf);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The failure closes the screen with a toast, so the wait is on isFinishing rather than on
        // a title.
        await(a::isFinishing);
        assertEquals("PDF can not be opened", ShadowToast.getTextOfLatestToast());
        // The bytes are unchanged, so the failed delete left the file as it found it.
        assertEquals("not a pdf", new String(Files.readAllBytes(f.toPath())));
    }
}

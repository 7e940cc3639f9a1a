/*
 * Exercises PdfViewerKitkat on files made by ViewerPdfTest.pdf, whose page widths tell the pages
 * apart. It pages with the next and previous buttons, deletes the shown page after the confirm
 * dialog, and gives an editor's result to an instance that never asked for it. Titles use the
 * "n/total" form, and the shown bitmap's width shows which page is on screen. Changes on disk are
 * read back with ViewerPdfTest.sizes.
 */
package com.talnoro.mpscannerpro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** PdfViewerKitkat, through the vudroid decoder, pages and deletes a page. */
@RunWith(RobolectricTestRunner.class)
public class ViewerKitkatTest {
    @Before
    public void setUp() {
        // Resetting the store's statics and building it again gives every test a store tied to its
        // own application.
        DocumentStore.instance = null;
        DocumentStore.context = null;
        DocumentStore.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void pagesAndDeletesAPage() throws Exception {
        File f = ViewerPdfTest.pdf(RuntimeEnvironment.getApplication().getFilesDir(), "kk_0.pdf", 200, 250, 300);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PdfViewerKitkat.class)
                .putExtra("PDFPATH", f.getAbsolutePath());
        PdfViewerKitkat a = Robolectric.buildActivity(PdfViewerKitkat.class, i).setup().get();
        assertEquals("1/3", a.getTitle().toString());
        assertEquals(200, a.currentBitmap.getWidth());
        // On page one there is no previous page, so that button starts disabled.
        assertFalse(a.previousButton.isEnabled());
        a.nextButton.performClick();
        a.nextButton.performClick();
        assertEquals("3/3", a.getTitle().toString());
        assertEquals(300, a.currentBitmap.getWidth());
        // On page three the next button is disabled, yet the click below is still tried to show
        // that the page does not move.
        assertFalse(a.nextButton.isEnabled());
        a.nextButton.performClick(); // on the last page, next stays there
        assertEquals("3/3", a.getTitle().toString());
        a.previousButton.performClick();
        assertEquals("2/3", a.getTitle().toString());
        assertEquals(250, a.currentBitmap.getWidth());

        // Deleting page 2 (250 wide) should leave 200 and 300. The screen then shows 1/2 with the
        // 200-wide bitmap.
        shadowOf(a).clickMenuItem(R.id.remove_pdf);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The file is rewritten off the main thread, so the test polls the title before reading
        // the file back.
        ViewerPdfTest.await(() -> "1/2".contentEquals(a.getTitle()));
        assertEquals("200x300 300x300", ViewerPdfTest.sizes(f));
        assertEquals(200, a.currentBitmap.getWidth());
    }

    @Test
    public void editorResultReachesARecreatedScreen() throws Exception {
        // After a rotation a new instance gets the editor's answer to a request it did not make.
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File f = ViewerPdfTest.pdf(dir, "kkrot_0.pdf", 200);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PdfViewerKitkat.class)
                .putExtra("PDFPATH", f.getAbsolutePath());
        PdfViewerKitkat a = Robolectric.buildActivity(PdfViewerKitkat.class, i).setup().get();
        // Result code 110 goes straight to onActivityResult on an instance that started no editor,
        // as after recreation. The 300x200 image must be added after the single 200-wide page.
        a.onActivityResult(110, Activity.RESULT_OK, new Intent().setData(ViewerPdfTest.image(dir, "kkrot.jpg", 300, 200)));
        ViewerPdfTest.await(() -> "2/2".contentEquals(a.getTitle()));
        // The original page is kept and the image becomes page two, so the file holds exactly
        // these two sizes.
        assertEquals("200x300 300x200", ViewerPdfTest.sizes(f));
    }
}

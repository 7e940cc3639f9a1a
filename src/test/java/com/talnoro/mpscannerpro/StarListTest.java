/*
 * Checks the starred list screen against file records saved through DocumentStore. One test lists
 * a starred file and opens it in the page viewer. The other shows that with nothing starred the
 * screen closes with a toast.
 */
package com.talnoro.mpscannerpro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The starred list (starActivity). */
@RunWith(RobolectricTestRunner.class)
public class StarListTest {
    @Before
    public void setUp() {
        // Nulling both statics before getInstance makes the store start over for this test's
        // application, so records from another test do not appear in the list.
        DocumentStore.instance = null;
        DocumentStore.context = null;
        DocumentStore.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void listsStarredFilesAndOpensOne() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File starred = ViewerPdfTest.pdf(dir, "report_1.pdf", 200, 250);
        File plain = ViewerPdfTest.pdf(dir, "notes_0.pdf", 200);
        // The two records are saved with the same arguments apart from name and path, yet only the
        // first is expected in the list.
        DocumentStore.saveFileRecord(starred.getName(), 0, "", starred.getAbsolutePath());
        DocumentStore.saveFileRecord(plain.getName(), 0, "", plain.getAbsolutePath());

        starActivity a = Robolectric.buildActivity(starActivity.class).setup().get();
        ListView list = a.findViewById(R.id.list_star);
        // The adapter's items are File objects, so the single entry is compared with the starred
        // File itself.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(starred, list.getAdapter().getItem(0));

        // A null view is enough for performItemClick to reach the item-click listener. The started
        // intent must name the viewer and carry the path under PDFPATH.
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(PdfRendererBasicFragment.class.getName(), open.getComponent().getClassName());
        assertEquals(starred.getAbsolutePath(), open.getStringExtra("PDFPATH"));
        PdfRendererBasicFragment viewer = Robolectric.buildActivity(PdfRendererBasicFragment.class, open).setup().get();
        // Building the viewer from that same intent and seeing page one of two confirms the path
        // leads to the two-page file.
        assertEquals("1 of 2", viewer.getTitle().toString());
    }

    @Test
    public void noneStarredClosesWithToast() {
        starActivity a = Robolectric.buildActivity(starActivity.class).setup().get();
        // The comparison is exact, trailing space included.
        assertEquals("List is Empty ", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}

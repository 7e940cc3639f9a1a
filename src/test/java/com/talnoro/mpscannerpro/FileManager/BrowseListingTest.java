/*
 * Checks what the Browse tab lists and how a user moves through it. Folders come before PDFs and
 * show item counts, while PDFs show sizes. Further tests open folders from the list and the grid,
 * use back and home, switch views, apply the four sort orders, and tap PDFs that are valid, empty
 * or locked. Files are written before start() so the first listing already holds them. bytes()
 * makes zero-filled files that need only a name and a size, and pdf() makes real documents for the
 * tests that open one. The last test starts FileOperations on its own.
 */
package com.talnoro.mpscannerpro.FileManager;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnoro.mpscannerpro.PdfRendererBasicFragment;
import com.talnoro.mpscannerpro.R;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** Listing, folders in list and grid, back and home, list/grid and sort, opening a PDF. */
@RunWith(RobolectricTestRunner.class)
public class BrowseListingTest extends BrowseTestBase {

    @Test
    public void listsFoldersWithCountsThenPdfsWithSizes() throws Exception {
        File work = folder(root, "Work");
        bytes(work, "b_0.pdf", 10);
        folder(root, "Empty");
        bytes(root, "a_0.pdf", 120);
        bytes(root, "notes.txt", 5);
        start();
        // notes.txt is left out of the listing; the folders come first in name order, then the
        // PDF.
        assertEquals(Arrays.asList("Empty", "Work", "a_0.pdf"), names(FileExplorerFragment.listView));
        View row = row(FileExplorerFragment.listView, 1);
        assertEquals("Work", ((TextView) row.findViewById(R.id.TextView01)).getText().toString());
        // A folder's second line counts its entries and uses the singular for one.
        // FileEntry.getInfo gives the same text, read here from the adapter for row 0 without
        // building its view.
        assertEquals("1 item", ((TextView) row.findViewById(R.id.TextView02)).getText().toString());
        assertEquals("0 items", ((FileEntry) FileExplorerFragment.listView.getAdapter().getItem(0)).getInfo());
        row = row(FileExplorerFragment.listView, 2);
        // The row title drops the "_0.pdf" part of the name, and a size of 120 is shown in bytes.
        assertEquals("a", ((TextView) row.findViewById(R.id.TextView01)).getText().toString());
        assertEquals("120 Byte", ((TextView) row.findViewById(R.id.TextView02)).getText().toString());
        TextView header = activity.findViewById(R.id.header_title);
        // At the root the header is empty and neither back nor home is shown.
        assertEquals("", header.getText().toString());
        assertEquals(View.GONE, FileExplorerFragment.backButton.getVisibility());
        assertEquals(View.GONE, FileExplorerFragment.homeButton.getVisibility());
    }

    @Test
    public void opensFoldersInListAndGridThenBackAndHome() throws Exception {
        File work = folder(root, "Work");
        folder(work, "Inner");
        start();
        tap(FileExplorerFragment.listView, 0);
        assertEquals(work, FileExplorerFragment.currentDirectory);
        // The header shows the path below the root, here "/Work", and both buttons appear once
        // inside a folder.
        assertEquals("/Work", ((TextView) activity.findViewById(R.id.header_title)).getText().toString());
        assertEquals(View.VISIBLE, FileExplorerFragment.backButton.getVisibility());
        assertEquals(View.VISIBLE, FileExplorerFragment.homeButton.getVisibility());
        click(FileExplorerFragment.gridViewButton);
        // The grid's first cell is Inner, the only entry of Work, and opening it shows an empty
        // grid.
        tap(FileExplorerFragment.gridView, 0);
        assertEquals(new File(work, "Inner"), FileExplorerFragment.currentDirectory);
        assertEquals(0, FileExplorerFragment.gridView.getAdapter().getCount());
        click(FileExplorerFragment.backButton);
        assertEquals(work, FileExplorerFragment.currentDirectory);
        assertEquals(Arrays.asList("Inner"), names(FileExplorerFragment.gridView));
        // Back climbs one level per press and hides itself on reaching the root.
        click(FileExplorerFragment.backButton);
        assertEquals(root, FileExplorerFragment.currentDirectory);
        assertEquals(View.GONE, FileExplorerFragment.backButton.getVisibility());
        click(FileExplorerFragment.backButton); // never above the root
        assertEquals(root, FileExplorerFragment.currentDirectory);
        // Two taps go into Work, then into Inner; home then returns straight to the root from two
        // levels down.
        tap(FileExplorerFragment.gridView, 0);
        tap(FileExplorerFragment.gridView, 0);
        click(FileExplorerFragment.homeButton);
        assertEquals(root, FileExplorerFragment.currentDirectory);
        assertEquals(Arrays.asList("Work"), names(FileExplorerFragment.gridView));
    }

    @Test
    public void togglesListAndGridAndSortsFourWays() throws Exception {
        bytes(root, "b_0.pdf", 3374);
        bytes(root, "C_0.pdf", 594);
        bytes(root, "a_0.pdf", 765);
        File big = folder(root, "Big"), small = folder(root, "small");
        for (int i = 0; i < 10; i++) bytes(big, i + "_0.pdf", 1);
        bytes(small, "p_0.pdf", 1);
        bytes(small, "q_0.pdf", 1);
        start();
        // On start the order is by name with case ignored: a, b, then C, after the folders.
        assertEquals(Arrays.asList("Big", "small", "a_0.pdf", "b_0.pdf", "C_0.pdf"), names(FileExplorerFragment.listView));
        click(FileExplorerFragment.gridViewButton);
        assertEquals(View.VISIBLE, FileExplorerFragment.gridView.getVisibility());
        assertEquals(View.GONE, FileExplorerFragment.listView.getVisibility());
        assertEquals(View.VISIBLE, FileExplorerFragment.listViewButton.getVisibility());
        assertTrue(FileExplorerFragment.gridView.getAdapter() instanceof FileGridAdapter);
        click(FileExplorerFragment.listViewButton);
        assertEquals(View.VISIBLE, FileExplorerFragment.listView.getVisibility());
        assertEquals(View.GONE, FileExplorerFragment.gridView.getVisibility());
        // Each menu id pairs with the row of orders at the same index. sort_2 reverses the name
        // order, sort_3 sorts by size ascending, sort_4 by size descending, and sort_1 restores
        // names ascending. Folders are ordered by item count: small has 2, Big has 10.
        int[] ids = {R.id.sort_2, R.id.sort_3, R.id.sort_4, R.id.sort_1};
        // by size: numbers, not text (10 items after 2, 3374 bytes after 594 and 765)
        String[][] orders = {{"small", "Big", "C_0.pdf", "b_0.pdf", "a_0.pdf"}, {"small", "Big", "C_0.pdf", "a_0.pdf", "b_0.pdf"},
                {"Big", "small", "b_0.pdf", "a_0.pdf", "C_0.pdf"}, {"Big", "small", "a_0.pdf", "b_0.pdf", "C_0.pdf"}};
        for (int i = 0; i < ids.length; i++) {
            // The sort button opens a popup, and its item is picked from the window on screen.
            click(FileExplorerFragment.sortButton);
            pickMenu(ids[i]);
            assertEquals(Arrays.asList(orders[i]), names(FileExplorerFragment.listView));
        }
    }

    @Test
    public void tappingPdfOpensViewerAndEmptyOneToasts() throws Exception {
        // Three PDFs are made: one valid, one with zero bytes, and one encrypted with both an
        // owner and a user password.
        File doc = pdf(root, "doc_0.pdf");
        bytes(root, "empty_0.pdf", 0);
        try (PDDocument locked = new PDDocument()) {
            locked.addPage(new PDPage());
            locked.protect(new StandardProtectionPolicy("owner", "user", new AccessPermission()));
            locked.save(new File(root, "locked_0.pdf"));
        }
        start();
        // Positions are looked up by name because the order of these rows is not what this test
        // checks.
        tap(FileExplorerFragment.listView, indexOf(FileExplorerFragment.listView, "doc_0.pdf"));
        Intent open = nextStarted();
        // The viewer is started as an activity named after PdfRendererBasicFragment, with the
        // file's path in the PDFPATH extra.
        assertEquals(PdfRendererBasicFragment.class.getName(), open.getComponent().getClassName());
        assertEquals(doc.getAbsolutePath(), open.getStringExtra("PDFPATH"));
        tap(FileExplorerFragment.listView, indexOf(FileExplorerFragment.listView, "empty_0.pdf"));
        // A zero-byte PDF starts nothing and only shows a toast.
        assertEquals("PDF is Empty", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        tap(FileExplorerFragment.listView, indexOf(FileExplorerFragment.listView, "locked_0.pdf"));
        assertNull(nextStarted()); // needs a password: not opened, and taps go on
        // After the locked file the fragment is not left busy, so later taps still act.
        assertFalse(FileExplorerFragment.busy);
        // The fragment is reached through the list's click listener, and its pdfDescriptor must be
        // closed afterwards, leaving an invalid descriptor.
        FileExplorerFragment f = ((ListItemClickListener) FileExplorerFragment.listView.getOnItemClickListener()).fragment;
        assertFalse(f.pdfDescriptor.getFileDescriptor().valid());
        click(FileExplorerFragment.gridViewButton);
        // Taps in the grid go through the same checks: the locked file opens nothing, and the
        // valid one then still opens.
        tap(FileExplorerFragment.gridView, indexOf(FileExplorerFragment.gridView, "locked_0.pdf"));
        assertNull(nextStarted());
        tap(FileExplorerFragment.gridView, indexOf(FileExplorerFragment.gridView, "doc_0.pdf"));
        assertEquals(doc.getAbsolutePath(), nextStarted().getStringExtra("PDFPATH"));
    }

    @Test
    public void fileOperationsOpensWithItsLayout() {
        // FileOperations must set up with one view under its content root and stay open.
        FileOperations ops = Robolectric.buildActivity(FileOperations.class).setup().get();
        ViewGroup content = ops.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertFalse(ops.isFinishing());
    }
}

/*
 * Drives the Browse tab's search, its Add New dialog and the star toggle through simulated taps,
 * then checks the files on disk, the rows shown and the DocumentStore records. Each test builds
 * folders and PDFs under the fresh root from BrowseTestBase and saves records for the items search
 * should find. Only then does it call start(), so the fragment's first listing already holds them.
 * Most assertions compare the adapter's names in order, which fixes both what is shown and how it
 * is sorted.
 */
package com.talnoro.mpscannerpro.FileManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.talnoro.mpscannerpro.DocumentStore;
import com.talnoro.mpscannerpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;

/** Search, Add New folder and document, star and unstar. */
@RunWith(RobolectricTestRunner.class)
public class BrowseEditTest extends BrowseTestBase {

    /**
     * Opens the search bar, submits the text with the keyboard's search action and drains the main
     * looper. The bar must be shown before and hidden after, even when the search is refused with
     * a toast.
     */
    void search(String text) {
        click(FileExplorerFragment.searchButton);
        View bar = activity.findViewById(R.id.search_layout_top);
        assertEquals(View.VISIBLE, bar.getVisibility());
        EditText input = activity.findViewById(R.id.inputSearch);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void searchesRecordsByTitleAndOpensResults() throws Exception {
        File work = folder(root, "Reports");
        File doc = pdf(work, "report_0.pdf");
        File plain = pdf(work, "report.pdf"); // copied in: no "_" in its name
        DocumentStore.saveFolderRecord(work.getName(), 1, "", work.getAbsolutePath());
        DocumentStore.saveFileRecord(doc.getName(), 1, "", doc.getAbsolutePath());
        DocumentStore.saveFileRecord(plain.getName(), 1, "", plain.getAbsolutePath());
        start();
        search("report");
        assertTrue(FileExplorerFragment.listView.getAdapter() instanceof FileSearchAdapter);
        assertEquals(Arrays.asList("Reports", "report.pdf", "report_0.pdf"), names(FileExplorerFragment.listView));
        assertEquals("Reports", text(FileExplorerFragment.listView, 0, R.id.TextView01));
        assertEquals("report.pdf", text(FileExplorerFragment.listView, 1, R.id.TextView01));
        // The second line of a result row holds a path from the root's folder down, not the
        // absolute path.
        assertEquals("MP Scanner PRO/Reports/report.pdf", text(FileExplorerFragment.listView, 1, R.id.TextView02));
        // Home shows while results are listed, so the user has a way back to the plain listing.
        assertEquals(View.VISIBLE, FileExplorerFragment.homeButton.getVisibility());
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22); // API 22 has the renderer too
        tap(FileExplorerFragment.listView, 2);
        // Restored right after the tap, so the rest of the test runs at the configured level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        // Row 2 is report_0.pdf, so the viewer must receive that file's absolute path.
        assertEquals(doc.getAbsolutePath(), nextStarted().getStringExtra("PDFPATH"));
        // Tapping the folder row leaves the results and opens the folder, listing its two files.
        tap(FileExplorerFragment.listView, 0);
        assertEquals(work, FileExplorerFragment.currentDirectory);
        assertEquals(Arrays.asList("report.pdf", "report_0.pdf"), names(FileExplorerFragment.listView));
        assertEquals("report.pdf", text(FileExplorerFragment.listView, 0, R.id.TextView01));

        // In grid mode a search fills the grid with FileItemAdapter rather than FileSearchAdapter,
        // and a tap on its first cell still opens the folder.
        click(FileExplorerFragment.gridViewButton);
        assertEquals("report.pdf", text(FileExplorerFragment.gridView, 0, R.id.grid_text));
        search("Reports");
        assertTrue(FileExplorerFragment.gridView.getAdapter() instanceof FileItemAdapter);
        tap(FileExplorerFragment.gridView, 0);
        assertEquals(work, FileExplorerFragment.currentDirectory);

        // Whitespace alone counts as no name, while a word that matches nothing gives a different
        // toast.
        search("   ");
        assertEquals("Please Enter a valid name", ShadowToast.getTextOfLatestToast());
        search("invoice");
        assertEquals("Keyword not match to any document", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletesTheRowChosenInSearchResults() throws Exception {
        folder(root, "Alpha");
        File minutes = folder(root, "Minutes");
        File memo = pdf(minutes, "memo_0.pdf");
        DocumentStore.saveFolderRecord(minutes.getName(), 1, "", minutes.getAbsolutePath());
        DocumentStore.saveFileRecord(memo.getName(), 1, "", memo.getAbsolutePath());
        start();
        search("m");
        assertEquals(Arrays.asList("Minutes", "memo_0.pdf"), names(FileExplorerFragment.listView));
        // Row 1 of the results is memo_0.pdf, but row 1 of the root listing (Alpha, Minutes) would
        // be Minutes. Minutes still existing afterwards shows the delete used the search row.
        longPress(FileExplorerFragment.listView, 1);
        click(FileExplorerFragment.actionMode.getCustomView().findViewById(R.id.delete));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(memo.exists());
        assertTrue(minutes.isDirectory());
    }

    /**
     * Opens Add New, picks item 0 (folder) or 1 (document) and submits the name. In this dialog
     * the negative button is the one that confirms.
     */
    void addNew(int item, String name) {
        click(FileExplorerFragment.addNewFileButton);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Add New", shadowOf(menu).getTitle().toString());
        shadowOf(menu).clickOnItem(item);
        idle();
        answer(name, AlertDialog.BUTTON_NEGATIVE); // "Okay"
    }

    @Test
    public void addsNewFolderAndDocument() {
        start();
        addNew(0, "Bills");
        File bills = new File(root, "Bills");
        assertTrue(bills.isDirectory());
        assertEquals(Arrays.asList("Bills"), names(FileExplorerFragment.listView));
        // The new folder is also recorded and can be found by its title.
        assertEquals(bills, DocumentStore.instance.getFoldersByTitle("Bills").get(0));
        // A second "Bills" is refused as a duplicate, and a single space counts as an empty name.
        addNew(0, "Bills");
        assertEquals("Folder Name Already Exist", ShadowToast.getTextOfLatestToast());
        addNew(0, " ");
        assertEquals("Please Enter a valid name", ShadowToast.getTextOfLatestToast());

        // The document "Memo" is written as Memo_0.pdf with a real page, and its record is found
        // under the title "Memo" without the suffix.
        addNew(1, "Memo");
        File memo = new File(root, "Memo_0.pdf");
        assertTrue(memo.isFile());
        assertEquals(Arrays.asList("Bills", "Memo_0.pdf"), names(FileExplorerFragment.listView));
        assertEquals(memo, DocumentStore.instance.getFilesByTitle("Memo").get(0));
        tap(FileExplorerFragment.listView, 1); // a real PDF: the viewer opens it
        assertEquals(memo.getAbsolutePath(), nextStarted().getStringExtra("PDFPATH"));
        // The slash points into a folder that does not exist, so creation fails with a toast
        // instead of making the folder.
        addNew(1, "Drafts/Memo");
        assertEquals("Unable to create File", ShadowToast.getTextOfLatestToast());
        addNew(1, "");
        assertEquals("Please Enter a valid name", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void starsInListAndUnstarsInGrid() throws Exception {
        File doc = pdf(root, "doc_0.pdf");
        DocumentStore.saveFileRecord(doc.getName(), 1, "", doc.getAbsolutePath());
        start();
        // The star in a list row renames doc_0.pdf to doc_1.pdf, and getPdfFiles then returns the
        // renamed file.
        click(row(FileExplorerFragment.listView, 0).findViewById(R.id.start));
        File starred = new File(root, "doc_1.pdf");
        assertTrue(starred.exists());
        assertFalse(doc.exists());
        assertEquals(Arrays.asList("doc_1.pdf"), names(FileExplorerFragment.listView));
        assertEquals(starred, DocumentStore.instance.getPdfFiles().get(0));

        click(FileExplorerFragment.gridViewButton);
        // The grid's star undoes it: the file goes back to doc_0.pdf, and getPdfFiles then returns
        // null rather than an empty list. The record is still found under the title "doc_0".
        click(row(FileExplorerFragment.gridView, 0).findViewById(R.id.star_grid));
        assertTrue(doc.exists());
        assertFalse(starred.exists());
        assertEquals(Arrays.asList("doc_0.pdf"), names(FileExplorerFragment.gridView));
        assertNull(DocumentStore.instance.getPdfFiles());
        assertEquals(doc, DocumentStore.instance.getFilesByTitle("doc_0").get(0));
    }
}

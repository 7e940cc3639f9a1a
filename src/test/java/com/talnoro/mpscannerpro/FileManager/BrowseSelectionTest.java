/*
 * Exercises the selection mode started by a long press in the Browse list. Tests cover the count
 * in its action bar, select all, and that bar's delete, rename and share buttons. make() builds
 * Work holding inner_0.pdf, plus doc_0.pdf at the root. It saves a record for each of the three
 * and starts the activity, so every test begins from that layout. Rows are always found by name,
 * and each action is checked on disk, in the list and in the records.
 */
package com.talnoro.mpscannerpro.FileManager;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talnoro.mpscannerpro.DocumentStore;
import com.talnoro.mpscannerpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** Multi-select with its count, select all, delete, rename and share. */
@RunWith(RobolectricTestRunner.class)
public class BrowseSelectionTest extends BrowseTestBase {
    File work, inner, doc;

    void make() throws Exception {
        work = folder(root, "Work");
        inner = pdf(work, "inner_0.pdf");
        doc = pdf(root, "doc_0.pdf");
        DocumentStore.saveFolderRecord(work.getName(), 1, "", work.getAbsolutePath());
        DocumentStore.saveFileRecord(inner.getName(), 1, "", inner.getAbsolutePath());
        DocumentStore.saveFileRecord(doc.getName(), 1, "", doc.getAbsolutePath());
        start();
    }

    /**
     * Finds a control in the custom view of the current action mode.
     */
    View bar(int id) {
        return FileExplorerFragment.actionMode.getCustomView().findViewById(id);
    }

    /**
     * The count text in the bar, such as "1 Selected".
     */
    String count() {
        return ((TextView) bar(R.id.text)).getText().toString();
    }

    /** Long-presses the first name, then taps the others. */
    void select(String... names) {
        longPress(FileExplorerFragment.listView, indexOf(FileExplorerFragment.listView, names[0]));
        for (int i = 1; i < names.length; i++)
            tap(FileExplorerFragment.listView, indexOf(FileExplorerFragment.listView, names[i]));
    }

    @Test
    public void countsSelectsAllAndDeletesWithRecords() throws Exception {
        make();
        // Sub is created after start and is not listed, but its record must still go when Work is
        // deleted.
        File sub = folder(work, "Sub");
        DocumentStore.saveFolderRecord(sub.getName(), 1, "", sub.getAbsolutePath());
        select("doc_0.pdf");
        assertTrue(FileExplorerFragment.selectionActive);
        assertEquals("1 Selected", count());
        // Select all checks both root entries, Work and doc_0.pdf, and both the count text and the
        // list's checked count become 2.
        click(bar(R.id.select_check));
        assertTrue(((CheckBox) bar(R.id.select_check)).isChecked());
        assertEquals("2 Selected", count());
        assertEquals(2, FileExplorerFragment.listView.getCheckedItemCount());
        click(bar(R.id.delete));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        // Work goes with everything inside it, and the list ends up empty. Selection mode ends,
        // and no file or folder record is left, including inner_0.pdf's record and Sub's.
        assertFalse(work.exists());
        assertFalse(doc.exists());
        assertEquals(0, FileExplorerFragment.listView.getAdapter().getCount());
        assertFalse(FileExplorerFragment.selectionActive);
        assertNull(DocumentStore.getFiles());
        assertNull(DocumentStore.getFolders()); // the folder's record and its subfolder's
    }

    @Test
    public void renamesOneFileOrFolderWithItsRecord() throws Exception {
        make();
        // With two rows checked, rename is refused; tapping Work again unchecks it and leaves one
        // row.
        select("Work", "doc_0.pdf");
        click(bar(R.id.rename));
        assertEquals("You Can Rename Only 1 File", ShadowToast.getTextOfLatestToast());
        tap(FileExplorerFragment.listView, indexOf(FileExplorerFragment.listView, "Work"));
        assertEquals("1 Selected", count());
        click(bar(R.id.rename));
        // The new name keeps the "_0.pdf" suffix, so "Report" becomes Report_0.pdf. It is listed
        // after the folder, and its record is found under "Report".
        answer("Report", AlertDialog.BUTTON_POSITIVE);
        File renamed = new File(root, "Report_0.pdf");
        assertTrue(renamed.exists());
        assertEquals(Arrays.asList("Work", "Report_0.pdf"), names(FileExplorerFragment.listView));
        assertEquals(renamed, DocumentStore.instance.getFilesByTitle("Report").get(0));
        pdf(root, "scan.pdf"); // no "_0" suffix: only ".pdf" is kept
        // refresh re-reads the directory so the newly written scan.pdf is listed.
        FileExplorerFragment.refresh(activity);
        // The rename ended the earlier selection, so this long press starts a new one.
        select("scan.pdf");
        click(bar(R.id.rename));
        answer("Notes", AlertDialog.BUTTON_POSITIVE);
        assertTrue(new File(root, "Notes.pdf").exists());

        // Renaming a folder moves it on disk and updates its record, found under the new title.
        select("Work");
        click(bar(R.id.rename));
        answer("Jobs", AlertDialog.BUTTON_POSITIVE);
        File jobs = new File(root, "Jobs");
        assertTrue(jobs.isDirectory());
        assertEquals(jobs, DocumentStore.instance.getFoldersByTitle("Jobs").get(0));
    }

    @Test
    public void sharesFilesThroughFileProviderAndRefusesFolders() throws Exception {
        make();
        // A folder alone cannot be shared: a toast appears, nothing is started and selection mode
        // ends.
        select("Work");
        click(bar(R.id.share));
        assertEquals("Only Files can be shared", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertFalse(FileExplorerFragment.selectionActive);

        // With a folder and a file checked, only the file goes into the ACTION_SEND_MULTIPLE
        // inside the chooser. It is sent as a content URI with authority com.talnoro.mpscannerpro.
        select("Work", "doc_0.pdf");
        click(bar(R.id.share));
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, uris.size());
        assertEquals("content", uris.get(0).getScheme());
        assertEquals("com.talnoro.mpscannerpro", uris.get(0).getAuthority());
        assertTrue(uris.get(0).getPath().endsWith("/doc_0.pdf"));
    }
}

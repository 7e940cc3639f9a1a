/*
 * Base for the Browse tests. Before each test it empties the document root and rebuilds
 * DocumentStore, and start() then opens MainActivity with storage permission granted on the second
 * tab. The static helpers act as a user would: click, tap, long press, pick from a popup and type
 * into a dialog. Each one drains the main looper afterwards, so the next assertion sees the result
 * of posted work. Other helpers read what the list or grid shows, or write test files: one-page
 * PDFs, zero-filled files of a set size, and folders.
 */
package com.talnoro.mpscannerpro.FileManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talnoro.mpscannerpro.DocumentStore;
import com.talnoro.mpscannerpro.MainActivity;
import com.talnoro.mpscannerpro.R;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Shared set-up: an empty document root, MainActivity started on the Browse tab, and a user's taps. */
abstract class BrowseTestBase {
    /**
     * Set for each test; activity stays null until start() runs.
     */
    File root;
    MainActivity activity;

    @Before
    public void setUpRoot() {
        root = new File(DocumentStore.rootPath);
        // rootPath is fixed once per run; external storage (FileProvider's root) follows it here
        ShadowEnvironment.setExternalStorageDirectory(root.getParentFile().toPath());
        // Files from an earlier test are removed and the root is recreated empty.
        DocumentStore.deleteRecursively(root);
        root.mkdirs();
        // Clearing instance and context before getInstance builds the store against this test's
        // application instead of one held in the statics.
        DocumentStore.instance = null;
        DocumentStore.context = null;
        DocumentStore.getInstance(RuntimeEnvironment.getApplication());
        // The fragment's static flags are reset so a selection or busy state cannot carry over
        // from an earlier test.
        FileExplorerFragment.selectionActive = false;
        FileExplorerFragment.busy = false;
    }

    void start() {
        // Granted before the activity is built, so its start-up already finds the permission held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View v) {
        // Fails the test if the view had no click listener to run.
        assertTrue(v.performClick());
        idle();
    }

    /** A tap on row/cell pos of the list or grid. */
    static void tap(AbsListView v, int pos) {
        // The adapter position becomes a child index by subtracting the first visible position;
        // getChildAt returns null for a row that is off screen.
        v.performItemClick(v.getChildAt(pos - v.getFirstVisiblePosition()), pos, v.getItemIdAtPosition(pos));
        idle();
    }

    /** The list's long press, which opens selection mode with that row checked. */
    static void longPress(ListView v, int pos) {
        // performLongPress is not public in AbsListView, so it is called by reflection with its
        // View, int and long parameters.
        ReflectionHelpers.callInstanceMethod(AbsListView.class, v, "performLongPress",
                ClassParameter.from(View.class, v.getChildAt(pos)), ClassParameter.from(int.class, pos),
                ClassParameter.from(long.class, v.getItemIdAtPosition(pos)));
        idle();
    }

    /** Names shown by the visible adapter, in order (FileEntry or File items). */
    static List<String> names(AbsListView v) {
        List<String> out = new ArrayList<>();
        Adapter a = v.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            Object o = a.getItem(i);
            // Any other item type would fail with a ClassCastException.
            out.add(o instanceof FileEntry ? ((FileEntry) o).getName() : ((File) o).getName());
        }
        return out;
    }

    static int indexOf(AbsListView v, String name) {
        int i = names(v).indexOf(name);
        // The failure message lists what is shown, for example "x not shown in [Work, doc_0.pdf]".
        assertTrue(name + " not shown in " + names(v), i >= 0);
        return i;
    }

    /** A row or cell as the list or grid would show it. */
    static View row(AbsListView v, int pos) {
        View shown = v.getChildAt(pos - v.getFirstVisiblePosition());
        // A row that is not laid out is built fresh by the adapter, with no view to reuse.
        return shown != null ? shown : v.getAdapter().getView(pos, null, v);
    }

    /** The text of one view in a row or cell. */
    static String text(AbsListView v, int pos, int id) {
        return ((TextView) row(v, pos).findViewById(id)).getText().toString();
    }

    /** Picks an item of the popup menu now on screen. */
    static void pickMenu(int itemId) {
        // mViews holds the root view of each window; the loop starts from the last one because the
        // popup was added most recently.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int r = roots.size() - 1; r >= 0; r--) {
            // Only the first ListView found depth-first in each window is searched.
            ListView lv = findList(roots.get(r));
            for (int i = 0; lv != null && i < lv.getAdapter().getCount(); i++) {
                Object o = lv.getAdapter().getItem(i);
                if (o instanceof MenuItem && ((MenuItem) o).getItemId() == itemId) {
                    tap(lv, i);
                    return;
                }
            }
        }
        fail("menu item not on screen");
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }

    /** Types text into the dialog now shown and presses one of its buttons. */
    static void answer(String text, int button) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(text);
        click(d.getButton(button));
    }

    static File pdf(File dir, String name) throws Exception {
        File f = new File(dir, name);
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            // One blank page, enough for a PDF parser to open.
            doc.save(f);
        }
        return f;
    }

    static File bytes(File dir, String name, int n) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Writes n zero bytes; an n of 0 gives an empty file.
            out.write(new byte[n]);
        }
        return f;
    }

    static File folder(File dir, String name) {
        File f = new File(dir, name);
        // The test fails if the folder already exists or its parent is missing, since mkdir then
        // returns false.
        assertTrue(f.mkdir());
        return f;
    }

    Intent nextStarted() {
        // Consumes the next started intent and returns null when no activity was started.
        return shadowOf(activity).getNextStartedActivity();
    }
}

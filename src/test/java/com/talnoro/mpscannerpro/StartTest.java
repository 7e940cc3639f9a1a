/*
 * Runs the app's start path and main screen under Robolectric. It covers the splash's answer to
 * the storage permission, the default folder tree made on a first start, the recording of existing
 * files on a later start, and a database version bump. It also checks the main screen's title,
 * tabs, drawer menu and back handling. Before each test the store's statics are cleared and its
 * root folder is deleted, so every test begins as a first install.
 */
package com.talnoro.mpscannerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start (Splash: permission, folder tree, MainActivity) and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void freshStorage() {
        DocumentStore.instance = null;
        DocumentStore.context = null;
        // Without this delete, folders and files left by another test would change the folder and
        // file counts asserted below.
        DocumentStore.deleteRecursively(new File(DocumentStore.rootPath));
    }

    @Test
    public void deniedStoragePermissionShowsToastAndFinishes() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Request code 1 and a denied result go straight to the callback, as the system would
        // deliver them after the user refuses.
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Application not works without permission", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        // Denial must stop the start before any folder is made, so the root is still absent.
        assertTrue(!new File(DocumentStore.rootPath).exists());
    }

    @Test
    public void allowedStartCreatesDefaultFoldersThenScansOnceAndOpensMain() throws Exception {
        MainActivity main = AppStart.launch();
        assertNotNull(main);
        // These five folders must exist after a first start, and the active-folder count of 5
        // below matches this list.
        String[] defaults = {"Document", "Business Cards", "Receipts", "Barcode Documents", "QRCode Documents"};
        for (String name : defaults) {
            assertTrue(name, new File(DocumentStore.rootPath, name).isDirectory());
        }
        ArrayList folders = DocumentStore.getActiveFolders();
        assertEquals(5, folders.size());
        // Straight after a first start there are no file records, and the store answers null here
        // rather than an empty list.
        assertNull(DocumentStore.getFiles());

        // The next start finds the tree and records what it holds, once.
        File pdf = new File(DocumentStore.rootPath, "Document/old_0.pdf");
        // A file holding only the PDF header line is enough to be found. The following launch must
        // record it once, so the count is 1 and not 0 or 2.
        java.nio.file.Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        AppStart.launch();
        assertEquals(1, DocumentStore.getFiles().size());

        // An update that raises the database version drops every table and makes them anew.
        DocumentStore.databaseVersion = 2;
        // databaseVersion is static, so the finally block puts it back to 1. Otherwise later tests
        // would open the store at version 2.
        try {
            DocumentStore.instance = null;
            // Rebuilding the singleton under the higher version runs the upgrade. Both getters
            // returning null shows the file and folder tables came back empty.
            DocumentStore.getInstance(RuntimeEnvironment.getApplication());
            assertNull(DocumentStore.getFiles());
            assertNull(DocumentStore.getFolders());
        } finally {
            DocumentStore.databaseVersion = 1;
        }
    }

    @Test
    public void mainScreenShowsTitleTabsDrawerAndBackClosesDrawer() throws Exception {
        MainActivity main = AppStart.launch();
        assertEquals("MP Scanner Pro", ((TextView) main.findViewById(R.id.apptitle)).getText().toString());
        TabLayout tabs = main.findViewById(R.id.tabs);
        // Exactly two tabs, Scanner first and Browse second.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Scanner", tabs.getTabAt(0).getText().toString());
        assertEquals("Browse", tabs.getTabAt(1).getText().toString());
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertEquals("Starred", menu.findItem(R.id.nav_starred).getTitle().toString());
        assertNotNull(menu.findItem(R.id.nav_faq));

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer opens without animation, so isDrawerOpen is already true on the next line.
        // The close started by back does animate.
        drawer.openDrawer(Gravity.START, false);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        main.onBackPressed();
        // Sixty 16 ms steps give about a second of frames. Each step idles the main looper and
        // calls computeScroll so the drawer's scroller moves on.
        for (int frame = 0; frame < 60; frame++) { // let the closing slide run its frames
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(!drawer.isDrawerOpen(Gravity.START));
        // With the drawer open, back only closes it and must not finish the activity.
        assertTrue(!main.isFinishing());
    }
}

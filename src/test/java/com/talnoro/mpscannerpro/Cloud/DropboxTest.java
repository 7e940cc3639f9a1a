/*
 * Drives the Dropbox settings screen, the DropBox sign-in activity, the background sync service
 * and the drawer clean-up through Robolectric. It checks both the files that appear under a
 * temporary account folder and the records DocumentStore keeps. setUp clears MainActivity's static
 * login state and rebuilds the DocumentStore singleton, then adds one user folder holding one PDF.
 * Each test therefore starts from the five default folders plus "Trips". Started activities and
 * services are read off the shadow application in start order, and queued services are started by
 * hand, with polling of the main looper until background work shows up on disk.
 */
package com.talnoro.mpscannerpro.Cloud;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.preference.PreferenceFragment;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.talnoro.mpscannerpro.DocumentStore;
import com.talnoro.mpscannerpro.MainActivity;
import com.talnoro.mpscannerpro.R;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// Dropbox settings, login/logout, auto and manual sync, clean up. The account is the
// stand-in's local folder (stubs/com/dropbox/client2/DropboxAPI.java), here a temporary one.
@RunWith(RobolectricTestRunner.class)
public class DropboxTest {
    /**
     * Each test gets a new directory, deleted afterwards, which holds the account folder.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Application app;
    File account, root, trips, pdf;
    /**
     * The same bytes are written locally and compared with what arrives in the account, so a
     * byte-for-byte match shows the upload copied the content unchanged.
     */
    byte[] pdfBytes = "%PDF-1.4\n% ticket\n%%EOF\n".getBytes();

    @Before public void setUp() throws Exception {
        account = new File(tmp.getRoot(), "account");
        // Set before any Dropbox API object is built, so that everything uploaded in this test
        // lands under this test's temporary folder.
        System.setProperty("dropbox.account.dir", account.getPath());
        app = RuntimeEnvironment.getApplication();
        // These are statics and outlive a single test in the same JVM. They are reset so that a
        // previous test's token, auth state or dialog cannot carry over.
        MainActivity.accessToken = null;
        MainActivity.loginPending = false;
        MainActivity.authState = 0;
        MainActivity.uploadDialog = null;
        // a fresh store on this test's application, with the five default folders
        DocumentStore.context = null;
        // Dropping the cached instance, context and table names makes getInstance build a new
        // store bound to this test's application instead of returning the previous test's one.
        DocumentStore.instance = null;
        DocumentStore.tableNames.clear();
        DocumentStore.getInstance(app);
        root = new File(DocumentStore.rootPath);
        // Deleting root first removes whatever an earlier test left on disk. The parent is
        // recreated so createDefaultFolders has somewhere to make its folders.
        DocumentStore.deleteRecursively(root);
        root.getParentFile().mkdirs();
        DocumentStore.createDefaultFolders();
        // a folder and a PDF the user made, recorded as the app records them
        trips = new File(root, "Trips");
        trips.mkdir();
        // The folder is recorded in the store as well as made on disk, because the sync and
        // clean-up tests check the store's lists, not just the files.
        DocumentStore.saveFolderRecord("Trips", 1, "", trips.getAbsolutePath());
        // The "_0" suffix matters: the sync and clean-up tests expect it dropped from the uploaded
        // name.
        pdf = new File(trips, "Ticket_0.pdf");
        Files.write(pdf.toPath(), pdfBytes);
        DocumentStore.saveFileRecord(pdf.getName(), 1, "", pdf.getAbsolutePath());
    }

    /**
     * Counts threads named "pool-" whose stack includes ScheduledThreadPoolExecutor. The auto-sync
     * test takes this count before the service starts and waits for it to return after destroy,
     * which shows the service's scheduler has stopped.
     */
    static long schedulers() { // scheduler threads waiting for their next run
        return Thread.getAllStackTraces().entrySet().stream().filter(t -> t.getKey().getName().startsWith("pool-")
                && Arrays.toString(t.getValue()).contains("ScheduledThreadPoolExecutor")).count();
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Polls at most 500 times, 20 ms apart (about 10 seconds), idling the main looper each round
     * so posted callbacks such as toasts run. If the condition never holds, the final assert fails
     * with "timed out".
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) { idle(); Thread.sleep(20); }
        assertTrue("timed out", done.getAsBoolean());
    }

    // every upload task queued so far has finished its background part
    static void drainAsyncTasks() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs its tasks one at a time in order, so the latch can only count down
        // after every task queued before it has run. idle then lets their main-thread results run.
        AsyncTask.SERIAL_EXECUTOR.execute(latch::countDown);
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        idle();
    }

    Intent nextActivity(Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so successive calls walk the
        // started activities in order.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Also consumes the next started service; the extra names the mode that was requested, for
     * example "AutoSych" or "ManualSych".
     */
    Intent nextService(String extra) {
        Intent i = shadowOf(app).getNextStartedService();
        assertEquals(SychServiceBackground.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getBooleanExtra(extra, false));
        return i;
    }

    static CloudSetting_DropBox settings() {
        // setup takes the activity through create, start and resume. The idle lets posted work
        // finish, and the title check confirms the custom action bar is in place.
        CloudSetting_DropBox a = Robolectric.buildActivity(CloudSetting_DropBox.class).setup().get();
        idle();
        assertEquals("Dropbox Settings", ((TextView) a.getSupportActionBar().getCustomView().findViewById(R.id.apptitle)).getText().toString());
        return a;
    }

    static Preference pref(CloudSetting_DropBox a, String key) {
        PreferenceFragment f = (PreferenceFragment) a.getFragmentManager().findFragmentById(android.R.id.content);
        return f.findPreference(key);
    }

    // taps the preference's row in the settings list
    static void click(CloudSetting_DropBox a, String key) {
        PreferenceFragment f = (PreferenceFragment) a.getFragmentManager().findFragmentById(android.R.id.content);
        ListView lv = f.getView().findViewById(android.R.id.list);
        ListAdapter ad = lv.getAdapter();
        // Rows that are not preferences are skipped. The click goes through the ListView as a tap
        // would, and it fails if no row carries the key.
        for (int i = 0; i < ad.getCount(); i++) {
            if (ad.getItem(i) instanceof Preference && key.equals(((Preference) ad.getItem(i)).getKey())) {
                lv.performItemClick(ad.getView(i, null, lv), i, ad.getItemId(i));
                idle();
                return;
            }
        }
        fail("no row " + key);
    }

    /**
     * Both read the preference files the app writes; null and -1 mean nothing has been stored yet.
     */
    String token() { return app.getSharedPreferences("DROPBOX", 0).getString("DROPBOX_ACCESSTOKEN", null); }
    int flag() { return app.getSharedPreferences("CLOUD_FLAG", 0).getInt("Flag", -1); }

    // Login on the settings screen -> DropBox signs in -> settings again
    CloudSetting_DropBox login() {
        CloudSetting_DropBox s = settings();
        assertEquals("Login", pref(s, "login_logout_dropbox").getTitle().toString());
        assertFalse(pref(s, "auto_sych_dropbox").isEnabled());
        click(s, "login_logout_dropbox");
        // Clicking Login finishes the settings screen and starts DropBox. Building DropBox with
        // that intent performs the sign-in, after which a token is stored and the flag is 2.
        assertTrue(s.isFinishing());
        Robolectric.buildActivity(DropBox.class, nextActivity(DropBox.class)).setup();
        assertNotNull(token());
        assertEquals(2, flag());
        assertEquals("Sucessfully Login to DropbBox account", ShadowToast.getTextOfLatestToast());
        // The service intent is taken before the settings intent because they were started in that
        // order.
        nextService("AutoSych");
        nextActivity(CloudSetting_DropBox.class);
        s = settings();
        assertEquals("Logout", pref(s, "login_logout_dropbox").getTitle().toString());
        assertTrue(pref(s, "auto_sych_dropbox").isEnabled());
        return s;
    }

    @Test public void loginThenLogoutThroughSettings() {
        CloudSetting_DropBox s = login();
        click(s, "login_logout_dropbox");
        // Logout removes the stored token and sets the flag to 0. The reopened settings offer
        // Login again with auto sync disabled.
        assertNull(token());
        assertEquals(0, flag());
        assertTrue(s.isFinishing());
        nextActivity(CloudSetting_DropBox.class);
        s = settings();
        assertEquals("Login", pref(s, "login_logout_dropbox").getTitle().toString());
        assertFalse(pref(s, "auto_sych_dropbox").isEnabled());
    }

    @Test public void autoSyncUploadsFolderAndPdfAndMarksThemSynced() throws Exception {
        // With no "_" to strip, this file checks that such a name is uploaded unchanged.
        File visa = new File(trips, "Visa.pdf"); // no "_" in its name
        Files.write(visa.toPath(), pdfBytes);
        DocumentStore.saveFileRecord(visa.getName(), 1, "", visa.getAbsolutePath());
        CloudSetting_DropBox s = login();
        click(s, "auto_sych_dropbox");
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("auto_sych_dropbox", false));
        // Counted before the service starts, so that only the service's own scheduler can change
        // the total.
        long schedulers = schedulers();
        ServiceController<SychServiceBackground> service = Robolectric.buildService(SychServiceBackground.class, nextService("AutoSych")).create().startCommand(0, 1);
        // the timer task runs at once; the PDF goes up under its name without "_0"
        File up = new File(account, "Trips/Ticket.pdf");
        waitFor(up::isFile);
        // The file can appear before its contents are fully written, so every upload task is
        // drained before the bytes are compared.
        drainAsyncTasks();
        assertArrayEquals(pdfBytes, Files.readAllBytes(up.toPath()));
        assertArrayEquals(pdfBytes, Files.readAllBytes(new File(account, "Trips/Visa.pdf").toPath()));
        service.startCommand(0, 2).destroy(); // auto sync asked for again, then the service ends
        waitFor(() -> schedulers() == schedulers);
        // "Document" is one of the default folders and is created in the account even though it is
        // empty.
        assertTrue(new File(account, "Document").isDirectory());
        // Null, not an empty list, is what the store returns once nothing is pending and no folder
        // is still active.
        assertNull(DocumentStore.getPendingFiles());
        assertNull(DocumentStore.getActiveFolders());
    }

    @Test public void syncWithoutTokenChangesNothingAndSaysSo() throws Exception {
        // The flag says signed in while no token is stored, so the manual sync has to fail
        // authentication.
        app.getSharedPreferences("CLOUD_FLAG", 0).edit().putInt("Flag", 2).commit();
        CloudSetting_DropBox s = settings();
        click(s, "sych_manual_dropbox");
        Robolectric.buildService(SychServiceBackground.class, nextService("ManualSych")).create().startCommand(0, 1);
        idle();
        assertEquals("Unable to Authenticate to DropBox \n Please reconfigure the cloud settings ", ShadowToast.getTextOfLatestToast());
        // No account directory means nothing was created or uploaded.
        assertFalse(account.exists());
        // The one PDF is still pending, and the 6 active folders are the five defaults plus
        // "Trips".
        assertEquals(Arrays.asList(pdf), DocumentStore.getPendingFiles());
        assertEquals(6, DocumentStore.getActiveFolders().size());
        // the stand-in itself refuses a call without a token
        com.dropbox.client2.DropboxAPI api = new com.dropbox.client2.DropboxAPI(
                new com.dropbox.client2.android.AndroidAuthSession(new com.dropbox.client2.session.AppKeyPair("k", "s")));
        assertThrows(com.dropbox.client2.exception.DropboxException.class, () -> api.createFolder("/Trips"));
        // The refused call also leaves no account directory behind.
        assertFalse(account.exists());
    }

    @Test public void cleanUpBacksUpThenLeavesOnlyDefaultFolders() throws Exception {
        // With these two files, "Trips" holds three PDFs, two of them with a "_0" suffix.
        for (String n : new String[] {"Bus_0.pdf", "Ferry.pdf"}) { // "Ferry.pdf" copied in by hand
            Files.write(new File(trips, n).toPath(), pdfBytes);
            DocumentStore.saveFileRecord(n, 1, "", new File(trips, n).getAbsolutePath());
        }
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity m = c.get();
        idle();
        // drawer: Clean up -> "DropBox"
        NavigationView nav = m.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_clean, 0);
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView items = ((android.support.v7.app.AlertDialog) picker).getListView();
        // Position 1 in the picker is the "DropBox" entry.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        idle();
        // the sign-in screen comes and goes
        c.pause().resume();
        assertEquals(2, MainActivity.authState);
        assertNotNull(MainActivity.accessToken);
        assertTrue(MainActivity.uploadDialog.isShowing());
        Intent i = shadowOf(app).getNextStartedService();
        assertEquals(CleanUpServiceBackground.class.getName(), i.getComponent().getClassName());
        CleanUpServiceBackground s = Robolectric.buildService(CleanUpServiceBackground.class, i).create().startCommand(0, 1).get();
        waitFor(() -> "CleanUp Sucess".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(99, s.notificationBuilder.build().extras.getInt(Notification.EXTRA_PROGRESS)); // 3 steps of 33
        assertFalse(MainActivity.uploadDialog.isShowing());

        // The backup folder name combines "BACKUP " with loginTime, so each login gets its own
        // backup folder.
        File backup = new File(account, "BACKUP " + MainActivity.loginTime);
        // "Ticket_0.pdf" is backed up as "Ticket.pdf", while "Ferry.pdf" keeps its name. The empty
        // default folder "Receipts" is copied too.
        assertArrayEquals(pdfBytes, Files.readAllBytes(new File(backup, "Trips/Ticket.pdf").toPath()));
        assertArrayEquals(pdfBytes, Files.readAllBytes(new File(backup, "Trips/Ferry.pdf").toPath()));
        assertTrue(new File(backup, "Receipts").isDirectory());
        String[] local = root.list();
        // File.list gives no guaranteed order, so the names are sorted before comparing.
        Arrays.sort(local);
        assertEquals(Arrays.asList("Barcode Documents", "Business Cards", "Document", "QRCode Documents", "Receipts"),
                Arrays.asList(local));
        // Only the five default folder records remain, and no file records at all, so getFiles
        // returns null.
        assertEquals(5, DocumentStore.getFolders().size());
        assertNull(DocumentStore.getFiles());
    }
}

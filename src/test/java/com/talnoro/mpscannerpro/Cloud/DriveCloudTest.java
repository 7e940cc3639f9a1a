/*
 * Exercises the Google Drive settings screen, the sync service and the clean-up service under
 * Robolectric. The Drive account is kept as a folder on disk, named by the drive.account.dir
 * property. Each resource is a subfolder named by its id, holding metadata.properties (title,
 * parent, trashed, mimeType, custom properties) and, for files, a content file; the helpers at the
 * bottom read these back. setUp resets the shared static clients, folder ids and auth state,
 * rebuilds the local document tree with its default folders and fakes a connected Wi-Fi network.
 * Tests act as a user: they open settings and tap preferences, then run the started activity or
 * service and wait for its background tasks.
 */
package com.talnoro.mpscannerpro.Cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.Preference;
import android.support.design.widget.NavigationView;
import android.widget.ListView;

import com.google.android.gms.drive.DriveId;
import com.talnoro.mpscannerpro.DocumentStore;
import com.talnoro.mpscannerpro.MainActivity;
import com.talnoro.mpscannerpro.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Google Drive login/logout, auto and manual sync, clean up, against the local Drive folder. */
@RunWith(RobolectricTestRunner.class)
public class DriveCloudTest {
    /**
     * TemporaryFolder gives each test a new account folder, which JUnit deletes afterwards.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    private File account;
    private File root;

    @Before
    public void setUp() throws Exception {
        account = tmp.newFolder("drive-account");
        // Each test points the property at its own fresh folder, so no Drive data carries over
        // between tests.
        System.setProperty("drive.account.dir", account.getPath());
        app = RuntimeEnvironment.getApplication();
        // These statics outlive a single test in the same JVM. They are cleared so one test's
        // connection, folder id or dialog cannot leak into the next.
        CloudSetting_GoogleDrive.driveApiClient = null;
        SychServiceBackground.driveClient = null;
        SychServiceBackground.folderId = null;
        CleanUpServiceBackground.folderId = null;
        CreateFolderActivityCleanUp.driveClient = null;
        MainActivity.authState = 0;
        MainActivity.uploadDialog = null;
        DocumentStore.instance = null;
        DocumentStore.context = null;
        // The local root is deleted and only its parent is recreated; getInstance and
        // createDefaultFolders then build the tree as on first start.
        root = new File(DocumentStore.rootPath);
        DocumentStore.deleteRecursively(root);
        root.getParentFile().mkdirs();
        DocumentStore.getInstance(app); // as Splash does on first start
        DocumentStore.createDefaultFolders();
        // A connected Wi-Fi network is set as active, so any connectivity check sees a network.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    @Test
    public void loginCreatesAppFolderOnceAndLogoutClearsFlag() {
        login();
        // resources skips trashed entries, so exactly one live app folder must exist, and its
        // parent must be the account root.
        List<Properties> folders = resources("MP Scanner ABL");
        assertEquals(1, folders.size());
        assertEquals("root", folders.get(0).getProperty("parent"));
        assertEquals("root", folders.get(0).getProperty("property.MP_Scanner_Pro"));
        assertEquals(folders.get(0).getProperty("id"), prefs("FolderID").getString("FOLDER_ID", null));
        assertEquals(1, prefs("CLOUD_FLAG").getInt("Flag", 0));
        // Login ends by starting the Drive settings screen.
        assertEquals(CloudSetting_GoogleDrive.class.getName(), nextActivity().getComponent().getClassName());

        click(openSettings(), "login_logout_drive", "Logout");
        // A default of 1 makes the check fail if the key were missing rather than set to 0.
        assertEquals(0, prefs("CLOUD_FLAG").getInt("Flag", 1));

        login(); // the stored id is fetched
        // Clearing the stored id makes the next login find the folder by query. The count of 1
        // afterwards shows that the folder is reused, not created again.
        prefs("FolderID").edit().clear().commit();
        login(); // the query finds the folder
        assertEquals(1, resources("MP Scanner ABL").size());
        assertEquals(folders.get(0).getProperty("id"), prefs("FolderID").getString("FOLDER_ID", null));
        assertEquals(1, prefs("CLOUD_FLAG").getInt("Flag", 0));
    }

    @Test
    public void logoutActsOnTheScreenItIsTappedOn() {
        prefs("CLOUD_FLAG").edit().putInt("Flag", 1).commit(); // logged in, as login leaves it
        prefs("FolderID").edit().putString("FOLDER_ID", "folder").commit();
        Robolectric.buildActivity(CloudSetting_GoogleDrive.class).setup().destroy(); // opened, then closed
        DriveSettingsFragment settings = openSettings();
        click(settings, "login_logout_drive", "Logout");
        // Logout finishes the activity that holds the tapped fragment, not the one built and
        // destroyed earlier.
        assertTrue(settings.getActivity().isFinishing());
        assertEquals(0, prefs("CLOUD_FLAG").getInt("Flag", 1));
    }

    @Test
    public void autoSyncPutsFolderAndPdfUnderAppFolder() throws Exception {
        File work = newFolder("Work");
        File pdf = newPdf(new File(root, "Document"), "report_0.pdf", "first");
        newPdf(new File(root, "Document"), "notes.pdf", "plain"); // no "_" in its name
        login();
        click(openSettings(), "auto_sych_drive", null);
        // The tap only starts the service through the application; the test builds
        // SychServiceBackground itself from the captured intent.
        Intent sync = nextService();
        assertTrue(sync.getBooleanExtra("AutoSych", false));
        Robolectric.buildService(SychServiceBackground.class, sync).create().startCommand(0, 1);
        waitForSync();

        String appFolder = prefs("FolderID").getString("FOLDER_ID", null);
        Properties driveWork = child(appFolder, "Work");
        assertEquals("App Folder", driveWork.getProperty("property.MP_Scanner_Pro"));
        // The stored folder resource id is an encoded DriveId string, and decoding it must give
        // the Drive folder's id.
        assertEquals(driveWork.getProperty("id"), DriveId.decodeFromString(DocumentStore.getFolderResourceId(work.getPath())).getResourceId());
        Properties driveDoc = child(appFolder, "Document");
        // The local report_0.pdf appears in Drive as report.pdf, while notes.pdf, with no
        // underscore, keeps its name.
        Properties report = child(driveDoc.getProperty("id"), "report.pdf");
        assertEquals("application/pdf", report.getProperty("mimeType"));
        assertEquals("first", content(report));
        assertEquals(report.getProperty("id"), DriveId.decodeFromString(fileResourceId(pdf)).getResourceId());
        assertEquals("plain", content(child(driveDoc.getProperty("id"), "notes.pdf")));
        assertNull(DocumentStore.getPendingFiles()); // status 2: synced
    }

    @Test
    public void resyncOfChangedPdfReplacesItsUpload() throws Exception {
        File pdf = newPdf(new File(root, "Document"), "report_0.pdf", "first");
        login();
        DriveSettingsFragment settings = openSettings();
        click(settings, "sych_manual_drive", null);
        Intent manual = nextService();
        Robolectric.buildService(SychServiceBackground.class, manual).create().startCommand(0, 1);
        waitForSync();
        // Kept so the test can later show that the first upload was trashed rather than
        // overwritten.
        String firstId = DriveId.decodeFromString(fileResourceId(pdf)).getResourceId();

        Files.write(pdf.toPath(), "second".getBytes()); // the page editor rewrites the PDF...
        DocumentStore.resetFileStatus(pdf.getPath()); // ...and marks it for sync
        click(settings, "sych_manual_drive", null);
        assertTrue(nextService().getBooleanExtra("ManualSych", false));
        // The service is rebuilt from the first manual intent with start id 2, as a second start
        // of the same service.
        Robolectric.buildService(SychServiceBackground.class, manual).create().startCommand(0, 2);
        waitForSync();

        String docId = child(prefs("FolderID").getString("FOLDER_ID", null), "Document").getProperty("id");
        Properties report = child(docId, "report.pdf");
        assertEquals("second", content(report));
        assertEquals(report.getProperty("id"), DriveId.decodeFromString(fileResourceId(pdf)).getResourceId());
        // The old upload is still in the account but marked trashed; resource reads it without the
        // trashed filter.
        assertEquals("true", resource(firstId).getProperty("trashed"));
    }

    @Test
    public void cleanUpLeavesBackupInAccountAndDefaultFoldersLocally() throws Exception {
        newFolder("Work");
        newPdf(new File(root, "Document"), "report_0.pdf", "first");
        newPdf(new File(root, "Document"), "memo_0.pdf", "second");
        newPdf(new File(root, "Receipts"), "taxi_0.pdf", "third");
        login();
        CleanUpServiceBackground.progress = 66; // as an earlier clean-up leaves it
        Intent service = chooseCleanUp();
        // get() returns the service instance so that its notification builder can be read after
        // the work is done.
        CleanUpServiceBackground s = Robolectric.buildService(CleanUpServiceBackground.class, service).create().startCommand(0, 1).get();
        waitForTasks();

        assertEquals("CleanUp Sucess", ShadowToast.getTextOfLatestToast());
        assertEquals(99, s.notificationBuilder.build().extras.getInt(Notification.EXTRA_PROGRESS)); // 3 steps of 33
        String appFolder = prefs("FolderID").getString("FOLDER_ID", null);
        // The backup folder is titled BACKUP followed by MainActivity.loginTime and sits inside
        // the app folder.
        Properties backup = child(appFolder, "BACKUP " + MainActivity.loginTime);
        // child asserts existence, so this call alone checks that Work was backed up.
        child(backup.getProperty("id"), "Work");
        Properties doc = child(backup.getProperty("id"), "Document");
        assertEquals("first", content(child(doc.getProperty("id"), "report.pdf")));
        String[] local = root.list();
        Arrays.sort(local);
        // Only the five default folders remain locally: Work is removed and Document is emptied.
        assertEquals(Arrays.asList("Barcode Documents", "Business Cards", "Document", "QRCode Documents", "Receipts"),
                Arrays.asList(local));
        assertEquals(0, new File(root, "Document").list().length);
        // getFiles gives null, not an empty list, once no file records remain.
        assertNull(DocumentStore.getFiles());
        assertEquals(5, DocumentStore.getFolders().size());
    }

    @Test
    public void cleanUpWithDroppedConnectionAndTrashedBackupStillBacksUp() throws Exception {
        newPdf(root, "notes_0.pdf", "loose"); // straight under the root folder
        newPdf(new File(root, "Receipts"), "taxi.pdf", "fare"); // no "_" in its name
        login();
        Intent service = chooseCleanUp();
        CreateFolderActivityCleanUp.driveClient.disconnect(); // the shared connection drops
        // CleanUpServiceBackground.folderId already holds the encoded id of the new backup folder
        // before the service runs.
        DriveId backup = DriveId.decodeFromString(CleanUpServiceBackground.folderId);
        backup.asDriveFolder().trash(CreateFolderActivityCleanUp.driveClient); // the user trashes the new backup folder in Drive
        Robolectric.buildService(CleanUpServiceBackground.class, service).create().startCommand(0, 1);
        waitForTasks();

        assertEquals("CleanUp Sucess", ShadowToast.getTextOfLatestToast());
        // The files are looked up under the trashed folder's id, so the service still wrote into
        // that folder.
        assertEquals("loose", content(child(backup.getResourceId(), "notes.pdf")));
        assertEquals("fare", content(child(child(backup.getResourceId(), "Receipts").getProperty("id"), "taxi.pdf")));
    }

    // --- the user's steps ---

    private Intent chooseCleanUp() { // drawer: Clean up -> "Google Drive"
        // A fresh MainActivity selects Clean up from the drawer menu, which shows a list dialog of
        // services.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_clean));
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView choices = ((android.support.v7.app.AlertDialog) picker).getListView();
        // Drains activities already started, so the next one read is the one started by the
        // choice.
        while (nextActivity() != null) { }
        choices.performItemClick(null, 0, 0); // "Google Drive"
        Intent cleanUp = nextActivity();
        assertEquals(CreateFolderActivityCleanUp.class.getName(), cleanUp.getComponent().getClassName());
        // Running CreateFolderActivityCleanUp leads to CleanUpServiceBackground being started; the
        // test then runs that service itself.
        Robolectric.buildActivity(CreateFolderActivityCleanUp.class, cleanUp).setup();
        idle();
        Intent service = nextService();
        assertEquals(CleanUpServiceBackground.class.getName(), service.getComponent().getClassName());
        return service;
    }

    private void login() {
        // Drains earlier activity starts so the next one read is the one that Login starts.
        while (nextActivity() != null) { }
        click(openSettings(), "login_logout_drive", "Login");
        Intent create = nextActivity();
        assertEquals(CreateFolderActivity.class.getName(), create.getComponent().getClassName());
        // The idle lets CreateFolderActivity's callbacks run, which leave the app folder, its id
        // and the login flag in place.
        Robolectric.buildActivity(CreateFolderActivity.class, create).setup();
        idle();
        // The service started by login is drained here but not run.
        nextService();
    }

    private DriveSettingsFragment openSettings() {
        // The activity hosts DriveSettingsFragment in android.R.id.content; idle lets the fragment
        // transaction finish before the lookup.
        CloudSetting_GoogleDrive settings = Robolectric.buildActivity(CloudSetting_GoogleDrive.class).setup().get();
        idle();
        return (DriveSettingsFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private void click(DriveSettingsFragment settings, String key, String title) {
        Preference preference = settings.findPreference(key);
        if (title != null) {
            // Checking the title first confirms the preference shows the expected state, for
            // example Login rather than Logout.
            assertEquals(title, preference.getTitle().toString());
        }
        // performClick runs the click listener as a real tap would, and idle then runs whatever
        // the listener posted.
        preference.performClick(settings.getPreferenceScreen());
        idle();
    }

    private File newFolder(String name) { // as the Browse tab's "new folder" does
        File folder = new File(root, name);
        assertTrue(folder.mkdir());
        // Writes the same folder record that the app keeps, so sync and clean-up see the folder.
        DocumentStore.saveFolderRecord(name, 1, "", folder.getAbsolutePath());
        return folder;
    }

    private File newPdf(File folder, String name, String body) throws Exception { // as a scan does
        File pdf = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write(body.getBytes());
        }
        // Records the file with status 1, the same way a scan does, so it counts as a document to
        // sync.
        DocumentStore.saveFileRecord(name, 1, "", pdf.getAbsolutePath());
        return pdf;
    }

    // --- waiting for the service's work ---

    private void waitForSync() throws Exception {
        // Up to 500 rounds of 20 ms, about 10 seconds, for the client to connect.
        for (int i = 0; i < 500 && !SychServiceBackground.driveClient.isConnected(); i++) {
            idle(); // the sync timer connects from its own thread
            Thread.sleep(20);
        }
        assertTrue(SychServiceBackground.driveClient.isConnected());
        waitForTasks();
    }

    private void waitForTasks() throws Exception {
        // Three rounds cover tasks that queue further tasks from their results on the main looper.
        for (int round = 0; round < 3; round++) {
            idle();
            CountDownLatch done = new CountDownLatch(1);
            // A countdown queued on the serial executor runs only after every task queued before
            // it, because that executor runs tasks one at a time in order.
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            assertTrue(done.await(30, TimeUnit.SECONDS));
            idle();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent nextService() {
        return shadowOf(app).getNextStartedService();
    }

    private android.content.SharedPreferences prefs(String name) {
        // Mode 0 is MODE_PRIVATE.
        return app.getSharedPreferences(name, 0);
    }

    private String fileResourceId(File pdf) {
        ArrayList files = DocumentStore.getFiles();
        // resourceIds runs parallel to getFiles, so a file's index in one list gives its id in the
        // other.
        return (String) DocumentStore.resourceIds.get(files.indexOf(pdf));
    }

    // --- the account folder ---

    private Properties resource(String id) throws Exception {
        Properties p = new Properties();
        // Reads a resource's metadata.properties; the id comes from the folder name and is added
        // to the loaded properties.
        try (FileInputStream in = new FileInputStream(new File(new File(account, id), "metadata.properties"))) {
            p.load(in);
        }
        p.setProperty("id", id);
        return p;
    }

    private List<Properties> resources(String title) {
        List<Properties> found = new ArrayList<>();
        for (String id : account.list()) {
            try {
                Properties p = resource(id);
                // Trashed resources are skipped, so counts and lookups see only live ones.
                if (title.equals(p.getProperty("title")) && "false".equals(p.getProperty("trashed"))) {
                    found.add(p);
                }
            } catch (Exception e) {
                // Any unreadable entry fails the test at once.
                throw new AssertionError(e);
            }
        }
        return found;
    }

    /**
     * Fails unless exactly one live resource with this title has this parent.
     */
    private Properties child(String parent, String title) {
        Properties only = null;
        for (Properties p : resources(title)) {
            if (parent.equals(p.getProperty("parent"))) {
                assertNull("one " + title + " in " + parent, only);
                only = p;
            }
        }
        assertNotNull(title + " in " + parent, only);
        return only;
    }

    private String content(Properties file) throws Exception {
        // A file's content sits beside its metadata in a file named content and is read back using
        // the platform charset.
        return new String(Files.readAllBytes(new File(new File(account, file.getProperty("id")), "content").toPath()));
    }
}

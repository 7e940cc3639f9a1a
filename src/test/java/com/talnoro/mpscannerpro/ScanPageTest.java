/*
 * Takes a page from its source into a PDF. The document tile's dialog offers Camera (row 0) or
 * Gallery (row 1), and the chosen image comes back as an activity result. FilePicker is then
 * answered with a folder and either an existing PDF or a new name, and the test reads the PDF back
 * with PDFBox. Every image is a single-colour JPEG, so a page is checked by rendering it and
 * comparing its middle pixel within a tolerance. The app's SQLite file table is queried directly
 * to count the records for a path.
 */
package com.talnoro.mpscannerpro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.desmond.squarecamera.CameraActivity;
import com.talnoro.mpscannerpro.FileManager.FileEntry;
import com.talnoro.mpscannerpro.FileManager.FilePicker;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

/** A page from the gallery or the camera, through FilePicker, appended to a PDF. */
@RunWith(RobolectricTestRunner.class)
public class ScanPageTest {

    @Before
    public void setUp() {
        // The store keeps its context in statics, which outlive one test's application.
        DocumentStore.instance = null;
        DocumentStore.context = null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A photo as the gallery or the camera leaves it: a JPEG of one colour. */
    static File photo(File file, int w, int h, int color) throws Exception {
        // An ARGB_8888 bitmap is filled with one colour, then saved as a JPEG.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return save(b, file);
    }

    static File save(Bitmap b, File file) throws Exception {
        // Parent folders are created first, so a photo can go into a folder that does not exist
        // yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 95 keeps the colour close, but JPEG is lossy, so pages are compared with
            // near() rather than for equality.
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Where the camera stand-in takes its picture from (its default file). */
    static File cameraFile() {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "camera.jpg");
    }

    /** Taps the document tile and picks a row of its Camera/Gallery dialog. */
    static void docTile(MainActivity main, int row) {
        main.findViewById(R.id.doc_scanner).performClick();
        // The latest dialog shown is the tile's; the idle after the row click lets the permission
        // request or pick intent go out.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(row);
        idle();
    }

    /** The Gallery row of the document tile, answered with an image file. */
    static void gallery(MainActivity main, File image) {
        docTile(main, 1);
        // The pick must be ACTION_PICK; the answer returns RESULT_OK with a file Uri of the image.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();
    }

    /** Runs the screen the caller started for a result and hands its answer back to the caller. */
    static <T extends Activity> T answer(Activity caller, Class<T> type, ActivityAction<T> user) throws Exception {
        // Takes the next pending request for a result, fails if there is none, and checks that it
        // targets type.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("nothing started", started);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // The screen is built from the caller's own intent, so it gets whatever extras the caller
        // sent.
        T screen = Robolectric.buildActivity(type, started.intent).setup().get();
        // user may be null when the screen finishes by itself on start-up.
        if (user != null) user.act(screen);
        // The screen must have finished, so the result it set is final.
        assertTrue(screen.isFinishing());
        // The code and data the screen set are passed back to the caller as its activity result,
        // and idle runs whatever that posts.
        shadowOf(caller).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
        return screen;
    }

    /** Asserts that the caller started no screen of the given type (other requests may be there). */
    static void noneStarted(Activity caller, Class<?> type) {
        // Drains every pending request, so the queue is empty afterwards. Intents with no
        // component cannot match.
        for (ShadowActivity.IntentForResult i; (i = shadowOf(caller).getNextStartedActivityForResult()) != null; ) {
            assertFalse(i.intent.getComponent() != null && i.intent.getComponent().getClassName().equals(type.getName()));
        }
    }

    /**
     * Like a consumer but allowed to throw, so the lambdas can call helpers that throw Exception.
     */
    interface ActivityAction<T> {
        void act(T screen) throws Exception;
    }

    /** In FilePicker: opens a folder, then taps a file or types a name, and presses Done. */
    static void pick(MainActivity main, String folder, String file, String typed) throws Exception {
        // Threads alive before the picker runs are noted. Afterwards each new one named
        // "Thread-…", the default name of an unnamed Java thread, is joined for up to 30 s, so the
        // work Done starts has finished before the PDF is read.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        answer(main, FilePicker.class, p -> {
            tap(p, folder);
            if (file != null) tap(p, file);
            // typed fills the name field for a new file, while file taps an existing one.
            if (typed != null) ((EditText) p.findViewById(R.id.filepick_name)).setText(typed);
            p.findViewById(R.id.filepick_done).performClick();
        });
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getName().startsWith("Thread-")) t.join(30000);
        }
        idle();
    }

    static void tap(FilePicker p, String name) {
        ListView list = p.findViewById(R.id.file_picker_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((FileEntry) list.getAdapter().getItem(i)).getName().equals(name)) {
                // A null view with id i is passed as the item click.
                list.performItemClick(null, i, i);
                return;
            }
        }
        fail("no " + name + " in the picker");
    }

    static File doc(String folder, String name) {
        // The PDF is looked up in the named folder under DocumentStore.rootPath.
        return new File(DocumentStore.rootPath + "/" + folder, name);
    }

    static PDDocument load(File f) throws Exception {
        return Loader.loadPDF(f);
    }

    /** The colour in the middle of a page, as PDFBox renders it. */
    static int middle(PDDocument d, int page) throws Exception {
        BufferedImage img = new PDFRenderer(d).renderImage(page);
        // The mask drops the alpha byte and leaves 0xRRGGBB.
        return img.getRGB(img.getWidth() / 2, img.getHeight() / 2) & 0xffffff;
    }

    static void near(int expected, int actual) {
        // Compares blue, green and red at shifts 0, 8 and 16, and each must differ by less than
        // 12. For example, expected 0x3366cc and actual 0x3a66c0 fail on blue (difference 12),
        // although red (7) and green (0) would pass; the message shows the actual value in hex.
        for (int s = 0; s <= 16; s += 8) {
            assertTrue(Integer.toHexString(actual), Math.abs(((expected >> s) & 0xff) - ((actual >> s) & 0xff)) < 12);
        }
    }

    static int recorded(File f) {
        // Opens the app's database file read-only at the path given by databaseName.
        File db = RuntimeEnvironment.getApplication().getDatabasePath(DocumentStore.databaseName);
        try (SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = d.rawQuery("SELECT * FROM " + DocumentStore.fileTableName + " WHERE Path=?",
                     new String[]{f.getAbsolutePath()})) {
            return c.getCount();
        }
    }

    @Test
    public void galleryPageMakesNewFileThenSecondPageIsAppended() throws Exception {
        MainActivity main = AppStart.launch();
        File blue = photo(new File(main.getFilesDir(), "blue.jpg"), 1200, 900, 0xff3366cc);
        gallery(main, blue);
        // No editor here, so FilePicker comes straight after the pick.
        pick(main, "Document", null, "trip");
        // The name "trip" becomes trip_0.pdf in the Document folder.
        File pdf = doc("Document", "trip_0.pdf");
        try (PDDocument d = load(pdf)) {
            assertEquals(1, d.getNumberOfPages());
            PDPage p = d.getPage(0);
            // The page must fit within 590 by 840 and keep the photo's shape: 1200/900 = 1.333,
            // within 0.01.
            assertTrue(p.getMediaBox().getWidth() <= 590 && p.getMediaBox().getHeight() <= 840);
            assertEquals(1200f / 900f, p.getMediaBox().getWidth() / p.getMediaBox().getHeight(), 0.01);
            near(0x3366cc, middle(d, 0));
        }
        assertEquals(1, recorded(pdf));

        File red = photo(new File(main.getFilesDir(), "red.jpg"), 600, 800, 0xffcc2222);
        gallery(main, red);
        // This time an existing PDF is tapped instead of typing a name, so the page is appended: 2
        // pages, the first colour then the second.
        pick(main, "Document", "trip_0.pdf", null);
        try (PDDocument d = load(pdf)) {
            assertEquals(2, d.getNumberOfPages());
            near(0x3366cc, middle(d, 0));
            near(0xcc2222, middle(d, 1));
        }
        // Still one record for the path, so appending did not record the file a second time.
        assertEquals(1, recorded(pdf));
    }

    @Test
    public void cameraPageAfterAllowingTheCamera() throws Exception {
        MainActivity main = AppStart.launch();
        // The picture the camera screen returns is prepared before the screen starts.
        photo(cameraFile(), 800, 600, 0xff22aa44);
        docTile(main, 0);
        // The tile asks for CAMERA first. The grant is set in the shadow, and the result is then
        // fed to the activity by hand, as the system would.
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, ask.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // CameraActivity gets no user action, so it must finish by itself; the picker then gets
        // the new name "shop" in Receipts.
        answer(main, CameraActivity.class, null);
        pick(main, "Receipts", null, "shop");
        try (PDDocument d = load(doc("Receipts", "shop_0.pdf"))) {
            assertEquals(1, d.getNumberOfPages());
            near(0x22aa44, middle(d, 0));
        }
    }

    @Test
    public void deniedCameraShowsToast() throws Exception {
        MainActivity main = AppStart.launch();
        docTile(main, 0);
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        // On denial the toast is shown and the camera screen is never started.
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Camera not works without permission", ShadowToast.getTextOfLatestToast());
        noneStarted(main, CameraActivity.class);
    }

    @Test
    public void emptyNameIsRefusedAndCancelAddsNothing() throws Exception {
        MainActivity main = AppStart.launch();
        File green = photo(new File(main.getFilesDir(), "g.jpg"), 300, 300, 0xff22aa44);
        gallery(main, green);
        String[] before = new File(DocumentStore.rootPath, "Document").list();
        answer(main, FilePicker.class, p -> {
            // Done with no name and no file chosen shows a toast and keeps the picker open; Cancel
            // then closes it.
            p.findViewById(R.id.filepick_done).performClick();
            assertEquals("Invalid File Name", ShadowToast.getTextOfLatestToast());
            assertFalse(p.isFinishing());
            p.findViewById(R.id.filepick_cancel).performClick();
        });
        // The Document folder lists the same names as before, so cancelling wrote nothing.
        assertArrayEquals(before, new File(DocumentStore.rootPath, "Document").list());
    }

    @Test
    public void fileThatIsNoPdfIsKeptAndTheUserIsTold() throws Exception {
        MainActivity main = AppStart.launch();
        File bad = doc("Document", "notes_0.pdf");
        // A file with a PDF name but plain text inside.
        Files.write(bad.toPath(), "not a pdf".getBytes());
        gallery(main, photo(new File(main.getFilesDir(), "n.jpg"), 300, 300, 0xff22aa44));
        pick(main, "Document", "notes_0.pdf", null);
        // The bad file keeps its bytes exactly, and a toast says the page was not added.
        assertEquals("not a pdf", new String(Files.readAllBytes(bad.toPath())));
        assertEquals("Unable to open PDF, page not added", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryImageThatDoesNotDecodeStartsNoPicker() throws Exception {
        MainActivity main = AppStart.launch();
        File empty = new File(main.getFilesDir(), "empty.jpg");
        // A zero-byte image cannot be decoded, so no FilePicker request may follow.
        empty.createNewFile();
        gallery(main, empty);
        noneStarted(main, FilePicker.class);
    }
}

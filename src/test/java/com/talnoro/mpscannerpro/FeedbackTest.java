/*
 * Fills the Feedback form, clicks send and checks what the support server wrote to its JSON-lines
 * store, one line per accepted post. Bad input, no network and an unreachable server each produce
 * a toast and leave the store file absent. Before each test a server is started with this test's
 * store file, and it is stopped afterwards.
 */
package com.talnoro.mpscannerpro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import supportserver.SupportServer;

// Feedback form -> support server stand-in (stubs/supportserver), stored name/email.
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    File store;

    @Before public void startServer() throws Exception {
        // The store file exists only once a post has been accepted, so store.exists() being false
        // shows nothing got through.
        store = new File(tmp.getRoot(), "feedback.jsonl");
        SupportServer.start(new File("stubs/supportserver/faq.html"), store);
    }

    @After public void stopServer() { SupportServer.stop(); }

    /**
     * Polls up to 500 times at 20 ms, idling the main looper each round; FaqTest also uses it.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Sets the three fields and clicks send without waiting. Callers wait on isFinishing when the
     * post runs in the background.
     */
    static Feedback send(String name, String email, String message) {
        Feedback a = Robolectric.buildActivity(Feedback.class).setup().get();
        a.nameField.setText(name);
        a.emailField.setText(email);
        a.bodyField.setText(message);
        a.findViewById(R.id.ButtonSendFeedback).performClick();
        return a;
    }

    @Test public void postIsStoredAndNameEmailArePrefilled() throws Exception {
        // The "&" and "=" in the message would split a URL-encoded form if left raw. Getting the
        // exact message back shows they were encoded.
        Feedback a = send("Ann Lee", "ann@mail.test", "Crop & rotate = great");
        waitFor(a::isFinishing);
        assertEquals("Your Message Submitted Successfully..", ShadowToast.getTextOfLatestToast());
        List<String> lines = Files.readAllLines(store.toPath());
        assertEquals(1, lines.size());
        JSONObject got = new JSONObject(lines.get(0));
        assertEquals("Ann Lee", got.getString("name"));
        assertEquals("ann@mail.test", got.getString("email"));
        assertEquals("Crop & rotate = great", got.getString("message"));

        // A new activity shows the last name and email, so they were saved on a successful send.
        Feedback next = Robolectric.buildActivity(Feedback.class).setup().get();
        assertEquals("Ann Lee", next.nameField.getText().toString());
        assertEquals("ann@mail.test", next.emailField.getText().toString());

        // the server refuses a post with a field missing
        String reply = DocumentStore.postRequest("http://docscan.example/mpscanner/feedback.php", "name=x&email=y");
        // A post missing the message field gets response "0" and adds no line to the store.
        assertEquals("0", new JSONObject(reply).getString("response"));
    }

    @Test public void badEmailAndEmptyNameAreRefusedBeforeAnyPost() {
        // "ann@" fails the email check. The empty-name case then gets its own toast and a field
        // error.
        Feedback a = send("Ann", "ann@", "hi");
        assertEquals("Check your email id", ShadowToast.getTextOfLatestToast());
        a = send("", "ann@mail.test", "hi");
        assertEquals("Name and Email must not be empty", ShadowToast.getTextOfLatestToast());
        assertEquals("Can't be Empty", a.nameField.getError().toString());
        assertFalse(a.isFinishing());
        // The activity stays open and no post ever reached the server.
        assertFalse(store.exists());
    }

    @Test public void offlineAndUnreachableServer() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the connection can be restored for the unreachable-server case.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        send("Ann", "ann@mail.test", "hi");
        assertEquals("Check your internet connectivity", ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(online);
        // The port is saved before the server stops. Both proxy properties are then set, so the
        // next post goes to an address where nothing listens.
        String port = System.getProperty("http.proxyPort");
        SupportServer.stop();
        System.setProperty("http.proxyHost", "127.0.0.1"); // the server's port, now closed
        System.setProperty("http.proxyPort", port);
        Feedback a = send("Ann", "ann@mail.test", "hi");
        // The activity finishes even when the post fails, and the toast reports a server error.
        waitFor(a::isFinishing);
        assertEquals("Server Error Retry After Sometime", ShadowToast.getTextOfLatestToast());
        assertFalse(store.exists());
    }
}

/*
 * Checks that FAQActivity loads the FAQ page from the support server into its WebView and stores
 * the same HTML in its preferences under "DATA". It then checks that a second activity, offline
 * and with the server stopped, shows that stored copy. With no network and nothing stored, nothing
 * is loaded and a toast explains why. The server is stopped after every test, including the one
 * that never starts it.
 */
package com.talnoro.mpscannerpro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import supportserver.SupportServer;

// FAQ from the support server stand-in into the WebView, cached for offline use.
@RunWith(RobolectricTestRunner.class)
public class FaqTest {
    /**
     * A path relative to the working directory. The same file is served and also read here as the
     * expected page.
     */
    static final File FAQ = new File("stubs/supportserver/faq.html");

    @After public void stopServer() { SupportServer.stop(); }

    /**
     * Replaces the active network with a disconnected Wi-Fi NetworkInfo, so the activity sees no
     * connection.
     */
    static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    @Test public void loadsFromServerThenFromCacheOffline() throws Exception {
        SupportServer.start(FAQ, File.createTempFile("feedback", ".jsonl"));
        String html = new String(Files.readAllBytes(FAQ.toPath()), StandardCharsets.UTF_8);
        FAQActivity a = Robolectric.buildActivity(FAQActivity.class).setup().get();
        assertEquals("FAQ", ((TextView) a.findViewById(R.id.apptitle)).getText().toString());
        ShadowWebView web = shadowOf(a.webView);
        // The page arrives asynchronously, so FeedbackTest's polling loop waits for the first
        // load.
        FeedbackTest.waitFor(() -> web.getLastLoadData() != null);
        assertEquals(html, web.getLastLoadData().data);
        assertEquals(html, a.prefs.getString("DATA", null));

        // Stopping the server as well as going offline means the second activity can only show the
        // stored copy.
        SupportServer.stop();
        goOffline();
        FAQActivity b = Robolectric.buildActivity(FAQActivity.class).setup().get();
        assertEquals(html, shadowOf(b.webView).getLastLoadData().data);
    }

    @Test public void offlineFirstTimeSaysSo() {
        goOffline();
        FAQActivity a = Robolectric.buildActivity(FAQActivity.class).setup().get();
        // Null last load data means the WebView was never given any content.
        assertNull(shadowOf(a.webView).getLastLoadData());
        assertEquals("first time FAQ needs internet connection", ShadowToast.getTextOfLatestToast());
    }
}

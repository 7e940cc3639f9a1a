/*
 * Stand-in for the app's support server: the *.example hosts that FeedbackSubmitTask
 * (http://docscan.example/mpscanner/feedback.php) and FaqLoadTask (http://docs-service.example/faq.php)
 * post to, which can't be had. What it really does: a small HTTP server (plain JDK) on a free loopback
 * port that the JVM uses as its HTTP proxy (http.proxyHost/http.proxyPort), so the app's absolute URLs
 * reach it as they are.
 *  - .../feedback.php, form fields name, email, message: appends the post as one JSON line
 *    {"time","name","email","message"} to the feedback file and answers {"response":"1"};
 *    {"response":"0"} (nothing stored) when a field is missing from the form.
 *  - .../faq.php: answers {"response":"1","faq":"<the FAQ file's HTML>"}, read afresh on each request.
 * Data: the FAQ file (stubs/supportserver/faq.html ships beside this file) and the feedback file, both
 * given to start(). Other hosts or paths get 404.
 */
package supportserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;

public final class SupportServer {
    private static HttpServer server;

    private SupportServer() {}

    /** Starts the server on a free loopback port, makes it the JVM's HTTP proxy and returns the port. */
    public static synchronized int start(File faqFile, File feedbackFile) throws IOException {
        stop();
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.createContext("/", ex -> handle(ex, faqFile, feedbackFile));
        s.start();
        server = s;
        int port = s.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    /** Stops the server and drops the proxy settings (requests then fail as with no server). */
    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static void handle(HttpExchange ex, File faqFile, File feedbackFile) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            String path = uri.getPath() == null ? "" : uri.getPath();
            if (host == null || !host.replaceFirst(":\\d+$", "").endsWith(".example")) {
                reply(ex, 404, "no such host");
            } else if (path.endsWith("/feedback.php")) {
                Map<String, String> form = readForm(ex);
                String name = form.get("name"), email = form.get("email"), message = form.get("message");
                if (name == null || email == null || message == null) {
                    reply(ex, 200, "{\"response\":\"0\"}");
                    return;
                }
                String line = "{\"time\":" + json(Instant.now().toString()) + ",\"name\":" + json(name)
                        + ",\"email\":" + json(email) + ",\"message\":" + json(message) + "}\n";
                synchronized (SupportServer.class) {
                    File dir = feedbackFile.getAbsoluteFile().getParentFile();
                    if (dir != null) dir.mkdirs();
                    Files.write(feedbackFile.toPath(), line.getBytes(StandardCharsets.UTF_8),
                            StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                }
                reply(ex, 200, "{\"response\":\"1\"}");
            } else if (path.endsWith("/faq.php")) {
                readForm(ex);
                String html = new String(Files.readAllBytes(faqFile.toPath()), StandardCharsets.UTF_8);
                reply(ex, 200, "{\"response\":\"1\",\"faq\":" + json(html) + "}");
            } else {
                reply(ex, 404, "no such page");
            }
        } catch (IOException | RuntimeException e) {
            reply(ex, 500, "server error: " + e);
        }
    }

    private static Map<String, String> readForm(HttpExchange ex) throws IOException {
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void reply(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A JSON string literal, ASCII only (everything else as \\uXXXX), with no raw line breaks. */
    static String json(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c == '\n') b.append("\\n");
            else if (c < 0x20 || c > 0x7e) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }
}

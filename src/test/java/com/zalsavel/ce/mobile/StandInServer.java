/*
 * Starts the test server as a child java process on the port read from the app's settings, either
 * from its seed or from an edited copy, and waits until it accepts TCP connections. Only one
 * process is held at a time: each start stops the previous one first, and stop waits for it to
 * exit. state fetches the server's JSON over HTTPS, and waitUntil spins the Robolectric main
 * looper so app callbacks run while a condition is polled.
 */
package com.zalsavel.ce.mobile;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: runs the stand-in server of stubs/server as its own process (an HTTPS server inside
 * the Robolectric JVM does not work), with fresh state from its seed, and waits on the main looper
 * while the app's calls reach it.
 */
public final class StandInServer {
    /** The port of the app's server-address setting (res/values/settings.xml). */
    static final int PORT = settingPort();
    /**
     * The running server process, or null when none runs. start and stop both change it under the
     * class lock.
     */
    private static Process process;

    private StandInServer() {
    }

    private static int settingPort() {
        try {
            String xml = new String(java.nio.file.Files.readAllBytes(new File("src/main/res/values/settings.xml").toPath()), StandardCharsets.UTF_8);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("server_address\">https://[^:<]+:(\\d+)").matcher(xml);
            return m.find() ? Integer.parseInt(m.group(1)) : 443;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void start() throws Exception {
        start("stubs/server/seed.json");
    }

    /** Starts the server on a copy of the shipped seed that the change has edited, kept as target/seed-name.json. */
    public static void start(String name, Consumer<JsonObject> change) throws Exception {
        JsonObject seed = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8), JsonObject.class);
        change.accept(seed);
        String path = "target/seed-" + name + ".json";
        // The edited seed is written to a file under target so the server process can read it, and
        // the name keeps different edits apart.
        Files.write(Paths.get(path), seed.toString().getBytes(StandardCharsets.UTF_8));
        start(path);
    }

    /** Starts the server on its seed file. */
    private static synchronized void start(String seed) throws Exception {
        // Stopping first lets a test class restart the server on another seed without the old
        // process still holding the port.
        stop();
        String gsonClass = Gson.class.getResource("Gson.class").toString();
        // The Gson class URL has the form jar:file:...!/com/google/gson/Gson.class. Dropping the
        // leading "jar:" and everything from "!/" leaves the jar's file URI, which becomes the
        // server's classpath, so Gson must be loaded from a jar.
        String gson = new File(new java.net.URI(gsonClass.substring(4, gsonClass.indexOf("!/")))).getPath();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Runs the server in Java's single-file source mode with the port and seed path as
        // arguments, and sends its combined output to the log file.
        process = new ProcessBuilder(java, "-cp", gson, "stubs/server/CelloStandInServer.java", String.valueOf(PORT), seed)
                .redirectErrorStream(true)
                .redirectOutput(new File("target/stand-in-server.log"))
                .start();
        // Tries a TCP connect every 200 ms for up to 60 seconds. A successful connect means the
        // server is listening, and a process that has exited fails the test at once.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            try (Socket ignored = new Socket("127.0.0.1", PORT)) {
                return;
            } catch (Exception notYet) {
                if (!process.isAlive()) fail("stand-in server stopped; see target/stand-in-server.log");
                Thread.sleep(200);
            }
        }
        fail("stand-in server did not start");
    }

    public static synchronized void stop() throws InterruptedException {
        if (process != null) {
            process.destroy();
            process.waitFor();
            process = null;
        }
    }

    /** The server's state as JSON (GET /stub/state). */
    public static JsonObject state() throws Exception {
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, new TrustManager[]{new X509TrustManager() {
            public void checkClientTrusted(java.security.cert.X509Certificate[] c, String a) {
            }

            public void checkServerTrusted(java.security.cert.X509Certificate[] c, String a) {
            }

            public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                return new java.security.cert.X509Certificate[0];
            }
        }}, null);
        HttpsURLConnection conn = (HttpsURLConnection) new URL("https://127.0.0.1:" + PORT + "/stub/state").openConnection();
        conn.setSSLSocketFactory(ctx.getSocketFactory());
        // The trust manager above performs no checks and this verifier returns true for any host,
        // so the connection succeeds with whatever certificate the server presents.
        conn.setHostnameVerifier((h, s) -> true);
        try (InputStream in = conn.getInputStream()) {
            return new Gson().fromJson(new String(readAll(in), StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Runs the main looper until the condition holds (calls answer on other threads). */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Idling the looper runs the callbacks that the app's other threads have posted. The
            // short sleep gives those threads time between checks, for up to 20 seconds in all.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(25);
        }
        fail("timed out waiting for " + what);
    }
}

package com.beldevia.whitelabel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;

/**
 * Runs the backend stand-in (stubs/server) for the tests: a fresh process, so fresh state, on the
 * port of the app's backend setting. Its log goes to stand-in.log in the build folder.
 */
public final class StandIn {
    static final int PORT = URI.create(RuntimeEnvironment.getApplication().getString(R.string.backend_url)).getPort();
    private static Process process;

    private StandIn() {
    }

    /** Starts the stand-in; env holds NAME=value pairs (e.g. "LATEST_VERSION=1001"). */
    public static synchronized void start(String... env) throws Exception {
        kill();
        ProcessBuilder builder = new ProcessBuilder("node", "stubs/server/server.js");
        builder.environment().put("PORT", String.valueOf(PORT));
        for (String pair : env) {
            String[] kv = pair.split("=", 2);
            builder.environment().put(kv[0], kv[1]);
        }
        File log = new File(System.getProperty("build.dir", "app/target"), "stand-in.log");
        log.getParentFile().mkdirs();
        builder.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(log));
        process = builder.start();
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            try (Socket ignored = new Socket("127.0.0.1", PORT)) {
                return;
            } catch (IOException e) {
                if (System.currentTimeMillis() > deadline || !process.isAlive()) {
                    throw new IllegalStateException("the stand-in did not start; see " + log, e);
                }
                Thread.sleep(50);
            }
        }
    }

    /** Closes the app's screens (Device.closeAll), then stops the stand-in: the end of a test. */
    public static synchronized void stop() throws InterruptedException {
        Device.closeAll();
        kill();
    }

    private static void kill() throws InterruptedException {
        if (process != null) {
            process.destroy();
            process.waitFor();
            process = null;
        }
    }

    /** A call to one of the stand-in's test-only routes (never called by the app). */
    public static String call(String method, String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + path).openConnection();
        connection.setRequestMethod(method);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

/*
 * Shared helpers for the Robolectric tests. They keep one PieceworkServer in a static field,
 * started on port 0, log a user in over HTTP and pump the main looper. start must run before login
 * or post, since both read the server field. It is called before each test, so it stores
 * BASE_SERVER_URL and OSS_ENDPOINT again every time, even when the server is already running.
 */
package com.valdebex.piecework;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valdebex.piecework.util.SharedUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import stubserver.PieceworkServer;

/** The stand-in server, started once per test sandbox, and the settings that point the app at it. */
public class TestServer {

    private static PieceworkServer server;

    public static PieceworkServer start() throws Exception {
        if (server == null) {
            // Port 0 asks the system for any free port.
            server = new PieceworkServer(0);
            server.start();
        }
        SharedUtil.putString("BASE_SERVER_URL", server.url());
        SharedUtil.putString("OSS_ENDPOINT", server.url().substring(0, server.url().length() - 1));
        return server;
    }

    /** Logs a new SMS user in on the server and stores its token as the app's "userID". */
    public static String login(String phone) {
        post("getSmsCode", "phone=" + phone);
        // The SMS code is read from the server object after getSmsCode has run, so the order of
        // the two posts matters.
        String reply = post("smsLogin", "phone=" + phone + "&smsCode=" + server.smsCode(phone));
        // The regex keeps only the userToken value; if the reply has no such key, the whole reply
        // is returned unchanged and stored as the token.
        String token = reply.replaceAll(".*\"userToken\":\"([^\"]+)\".*", "$1");
        SharedUtil.putString("userID", token);
        return token;
    }

    /**
     * Sends form as a UTF-8 url-encoded body without encoding it, so callers must escape values
     * themselves, for example with enc.
     */
    public static String post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            // The \A delimiter makes the whole stream one token, so next returns the full body and
            // an empty body gives ""; an HTTP error status makes getInputStream throw, which
            // surfaces as a RuntimeException.
            try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return s.hasNext() ? s.next() : "";
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // The deadline is checked only while the condition is false, with a looper pass and a 10
        // ms sleep between checks.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // This final idle runs even when the condition held from the start, so waitFor(() -> true)
        // acts as a plain looper drain.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

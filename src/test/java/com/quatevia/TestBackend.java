package com.quatevia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import backend.BackendServer;

import com.quatevia.data.CommonUtil;
import com.quatevia.utils.ApiUrls;
import com.quatevia.utils.DeviceInfo;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BiFunction;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in and points the app at it; waits for background work. */
public final class TestBackend {

    public static BackendServer start() throws Exception {
        BackendServer server = BackendServer.start();
        ApiUrls.apiHost = server.url();
        ApiUrls.webHost = server.url() + "/";
        return server;
    }

    /** Registers this device on the stand-in, as the registration screen does, and returns its user id. */
    public static String register(Context context) {
        // This sends the same request the registration screen does, with the device id the app
        // itself sends.
        String reply = CommonUtil.fetch(context, "main/reg.do?imei=" + DeviceInfo.getDeviceUuid(context), null);
        // Keeps the digits after "ID是". A reply without them comes back unchanged.
        String id = reply.replaceAll(".*ID是(\\d+).*", "$1");
        context.getSharedPreferences("User", Context.MODE_PRIVATE).edit().putString("userid", id).commit();
        return id;
    }

    /** Runs a task made with the given success and failure callbacks; "success" or "failure", whichever ran. */
    public static String outcome(BiFunction<Runnable, Runnable, AsyncTask> task) {
        // An array lets the lambdas write it. Whichever callback runs last decides the answer.
        String[] ran = {null};
        task.apply(() -> ran[0] = "success", () -> ran[0] = "failure").execute();
        await(() -> ran[0] != null);
        return ran[0];
    }

    /** As outcome(task), against a server that answers every request with reply (one the stand-in never gives). */
    public static String outcome(String reply, BiFunction<Runnable, Runnable, AsyncTask> task) throws Exception {
        // Port 0 lets the system pick a free port.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count.
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        http.start();
        // The previous hosts are restored in finally, even when the wait fails.
        String api = ApiUrls.apiHost;
        String web = ApiUrls.webHost;
        ApiUrls.apiHost = "http://127.0.0.1:" + http.getAddress().getPort();
        ApiUrls.webHost = ApiUrls.apiHost + "/";
        try {
            return outcome(task);
        } finally {
            http.stop(0);
            ApiUrls.apiHost = api;
            ApiUrls.webHost = web;
        }
    }

    /** Runs the main looper until done holds, as background tasks post their results to it. */
    public static void await(BooleanSupplier done) {
        // There is a 15 s limit, and fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs what background tasks posted; the sleep gives their threads time to post.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}

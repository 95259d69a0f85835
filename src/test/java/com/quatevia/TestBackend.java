package com.quatevia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import backend.BackendServer;

import com.quatevia.data.PhoneValidator;
import com.quatevia.utils.ApiUrls;
import com.quatevia.utils.DeviceInfo;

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
        String reply = PhoneValidator.fetch(context, "main/reg.do?imei=" + DeviceInfo.getDeviceUuid(context), null);
        String id = reply.replaceAll(".*ID是(\\d+).*", "$1");
        context.getSharedPreferences("User", Context.MODE_PRIVATE).edit().putString("userid", id).commit();
        return id;
    }

    /** Runs the main looper until done holds, as background tasks post their results to it. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}

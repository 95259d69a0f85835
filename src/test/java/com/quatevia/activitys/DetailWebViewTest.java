/*
 * Tests DetailWebView and its JavaScript bridge against a local BackendServer. openAd loads an ad
 * page and pulls the first exec('...') call out of the page's HTML. exec hands that call to a
 * WebAppInterface, as the page's script would. The tests then follow what the bridge does: it goes
 * back to MainActivity and either downloads the APK through ApkDownloader and starts the
 * installer, opens an app that is already installed, or on a failed download posts a notification
 * and opens the URL. setUp reports external storage as mounted and clears the downloader
 * singleton, so every test starts from the same state.
 */
package com.quatevia.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import backend.BackendServer;

import com.sun.net.httpserver.HttpServer;

import com.quatevia.R;
import com.quatevia.TestBackend;
import com.quatevia.pkg.ApkDownloader;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailWebViewTest {

    private BackendServer server;
    private Application app;
    private DetailWebView activity;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // Downloads are written under external storage, which the test reports as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the downloader singleton keeps the first activity of the JVM
        java.lang.reflect.Field instance = ApkDownloader.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static field makes the next download build a new downloader for this test's
        // activity.
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the ad's detail page as a banner does and returns what its download button hands the bridge. */
    private String openAd(String adid) throws Exception {
        String url = server.url() + "/ad.html?adid=" + adid;
        activity = Robolectric.buildActivity(DetailWebView.class,
                new Intent(app, DetailWebView.class).putExtra("screen_detailurl", url)).setup().get();
        WebView webView = activity.findViewById(R.id.detailwebview);
        // The URL from the "screen_detailurl" extra is loaded into the WebView unchanged.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // Robolectric's WebView runs no script, so the test fetches the page itself. The regex
        // captures the text inside exec('...') up to the next quote.
        Matcher call = Pattern.compile("exec\\('([^']*)'").matcher(new String(new URL(url).openStream().readAllBytes(), "UTF-8"));
        assertTrue(call.find());
        return call.group(1);
    }

    /** What the page's script does: hands the call to the bridge the page holds as "screensdk". */
    private void exec(String call) {
        // A new bridge is made for each call, bound to the current activity and its WebView.
        new WebAppInterface(activity, activity.findViewById(R.id.detailwebview)).exec(call);
    }

    private Intent awaitStarted() {
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the first intent that the background work
        // starts.
        TestBackend.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void bridgeDownloadsTheApkAndStartsTheInstaller() throws Exception {
        // a larger file left by an earlier download is overwritten whole
        File stale = new File(Environment.getExternalStorageDirectory(), ".SysYQL/download/com.example.reader.apk");
        stale.getParentFile().mkdirs();
        Files.write(stale.toPath(), new byte[4096]);
        exec(openAd("101"));

        // The bridge first returns to MainActivity and finishes the detail screen. The download
        // continues after that.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The installer is started only when the download ends, so the test waits for it.
        Intent install = awaitStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), ".SysYQL/download/com.example.reader.apk"), apk);
        // The saved file must match the served resource byte for byte. A stale file that was not
        // truncated would keep 4096-byte leftovers and fail this check.
        assertArrayEquals(BackendServer.class.getResourceAsStream("/backend/files/com.example.reader.apk").readAllBytes(),
                Files.readAllBytes(apk.toPath()));
        // A notification keyed by the hash of the download URL does not remain after success.
        assertNull(notifications().getNotification((server.url() + "/files/com.example.reader.apk").hashCode()));

        // the stand-in APK is no binary package; the platform would read this from it
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.example.reader";
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
        // An added package whose name differs from the archive's package leaves the APK in place
        // and starts nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.weather")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(apk.exists());
        assertNull(shadowOf(app).getNextStartedActivity());

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.reader")));
        shadowOf(Looper.getMainLooper()).idle();
        // When the added package matches the archive's package name, the downloaded APK is
        // deleted.
        assertFalse(apk.exists());
    }

    @Test
    public void apkServedWithoutALengthStillReachesTheInstaller() throws Exception {
        byte[] bytes = BackendServer.class.getResourceAsStream("/backend/files/com.example.reader.apk").readAllBytes();
        HttpServer chunked = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        chunked.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 0); // no Content-Length: chunked
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        chunked.start();
        try {
            openAd("101");
            exec("screensdk://opendownload@http://127.0.0.1:" + chunked.getAddress().getPort() + "/reader.apk#com.example.reader");
            assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            Intent install = awaitStarted();
            assertEquals("application/vnd.android.package-archive", install.getType());
            // Without a Content-Length the download still reads to the end of the stream and saves
            // every byte.
            assertArrayEquals(bytes, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        } finally {
            chunked.stop(0);
        }
    }

    @Test
    public void bridgeOpensAnInstalledAppInstead() throws Exception {
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        PackageInfo weather = new PackageInfo();
        weather.packageName = "com.example.weather";
        weather.applicationInfo = new ApplicationInfo();
        weather.applicationInfo.packageName = weather.packageName;
        // Installing the package with a MAIN/LAUNCHER activity gives the bridge a launch intent to
        // find for it.
        packages.installPackage(weather);
        ComponentName main = new ComponentName(weather.packageName, "com.example.weather.Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);

        exec(openAd("102"));

        // The bridge starts the installed app's launcher activity and nothing else. It does not
        // finish the detail screen or show a toast.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(main, started.getComponent());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadReportsTheFailureAndOpensTheUrl() throws Exception {
        openAd("101");
        String url = server.url() + "/files/missing.apk";
        exec("screensdk://opendownload@" + url + "#com.example.missing");
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // When the download fails, the bridge opens the same URL with ACTION_VIEW instead.
        Intent view = awaitStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
        // The failure notification uses the URL's hashCode as its id, so each URL keeps its own
        // entry.
        Notification failed = notifications().getNotification(url.hashCode());
        assertEquals("文件下载失败", failed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}

/*
 * Singleton that runs APK downloads on a pool of five threads, shows one notification per download
 * and reacts to the DownloadListener callbacks. The URL keys both hashtables: download registers a
 * notification and a runnable under it, and onProgress updates that notification. onComplete
 * installs the file and drops both entries. onFailure shows a failure notice, then either warns
 * that there is no network or opens the URL for viewing. A URL still present in the runnables
 * table is refused as already downloading.
 */
package com.quatevia.pkg;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.quatevia.data.CommonUtil;

import java.io.File;
import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApkDownloader implements DownloadListener {

    // singleton instance
    private static ApkDownloader instance;

    // context
    private Context context;

    // notifications
    private Hashtable notifications = new Hashtable();

    // runnables
    private Hashtable runnables = new Hashtable();

    // executor service
    private ExecutorService executor = Executors.newFixedThreadPool(5);

    private ApkDownloader(Context context) {
        super();
        this.context = context;
    }

    /**
     * Lazy creation with a double check; the first caller's context is kept for the singleton's
     * whole life, and later contexts are ignored.
     */
    public static ApkDownloader getInstance(Context context) {
        if (instance == null) {
            synchronized (ApkDownloader.class) {
                if (instance == null) {
                    instance = new ApkDownloader(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final void onProgress(Bundle data) {
        if (data != null) {
            String url = data.getString("url");
            // Builds the progress line from the size string and the percent, e.g. pos 40 becomes
            // 40%.
            String pos = data.getInt("pos") +"%";
            String size = data.getString("size");
            String progress = "文件大小："+size+"，下载进度："+pos;
            DownloadNotification notification = (DownloadNotification) notifications.get(url);
            if (notification != null) {
                notification.showProgress(progress);
            }
        }
    }

    @Override
    public final void onComplete(File file, String url) {
        // Installation starts before the notification is removed, and it runs even when no
        // notification is registered for the URL.
        Uri uri = Uri.fromFile(file);
        AppInstaller appInstaller = new AppInstaller(context);
        appInstaller.install(uri);

        DownloadNotification notification = (DownloadNotification) notifications.get(url);
        if (notification != null) {
            notification.cancel();
            // Removing the runnable entry lets the same URL be downloaded again.
            runnables.remove(url);
            notifications.remove(url);
        }
    }

    @Override
    public final void onFailure(String url) {

        // A failure for a URL without a notification is ignored entirely.
        DownloadNotification notification = (DownloadNotification) notifications.get(url);
        if (notification != null) {
            notification.showFailure("文件下载失败");
            notifications.remove(url);
            runnables.remove(url);

            // 判断当前网络是否有连接
            if (!CommonUtil.isNetworkConnected(context)) {
                Toast.makeText(context, "当前无网络连接，请检查网络后重新下载", Toast.LENGTH_SHORT).show();
            } else {
                // 网络连接正常 使用浏览器方式下载
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // With a connection, the URL is opened through an ACTION_VIEW intent as a fallback
                // download.
                context.startActivity(intent);
            }
        }
    }

    public final void download(String title, String url) {

        // Empty URLs are ignored without any message.
        if (CommonUtil.isEmpty(url)) {
            return;
        }

        // if in progress
        if (runnables.containsKey(url)) {
            // A URL already registered is refused with a toast naming the title.
            Toast.makeText(context, "\"" + title + "\"已经在下载了！", Toast.LENGTH_SHORT).show();
            return;
        }

        // base path
        String basePath = null;
        // The download folder is created under the SD card path when one exists.
        String sdCardPath = CommonUtil.getSdCardPath();
        if (sdCardPath != null) {
            basePath = sdCardPath + "/.SysYQL/download/";
            final File basePathFile = new File(basePath);
            if (!basePathFile.exists()) {
                basePathFile.mkdirs();
            }
        }

        // Notification
        Intent intent = new Intent();
        // The notification's pending intent wraps an empty intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        DownloadNotification notification = new DownloadNotification(context, pendingIntent, url);
        notification.start(title);
        notifications.put(url, notification);

        // File path
        String path = basePath + title;

        // Runnable
        DownloadRunnable runnable = new DownloadRunnable(url, path, this);

        // start
        executor.submit(runnable);
        // The runnable is registered after submission; both tables are filled here and emptied by
        // onComplete or onFailure.
        runnables.put(url, runnable);

        Toast.makeText(context, "\"" + title + "\"开始下载了！", Toast.LENGTH_SHORT).show();
    }
}

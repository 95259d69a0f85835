/*
 * One status-bar notification per download, keyed by the URL's hash code so that start, progress,
 * failure and cancel all act on the same entry. start must run before showProgress or showFailure,
 * because it creates the Notification object that they fill in.
 */
package com.quatevia.pkg;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

/**
 * 下载通知栏
 */
public final class DownloadNotification {

    // notification manager
    private NotificationManager notificationManager = null;

    // context
    private Context context = null;

    // title
    private String title;

    // url
    private String url = null;

    // notification
    private Notification notification = null;

    // pending intent
    private PendingIntent pendingIntent = null;

    public DownloadNotification(Context context, PendingIntent pendingIntent, String url) {
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.context = context;
        this.url = url;
        this.pendingIntent = pendingIntent;
    }

    // cancel
    public final void cancel() {
        // Cancels by the same id that notify used.
        this.notificationManager.cancel(this.url.hashCode());
    }

    // start
    public final void start(String title) {
        this.title = title;
        this.notification = new Notification();
        // start shows an initial progress line, so the notification appears at once.
        this.showProgress("准备下载");
    }

    // show progress
    public final void showProgress(String progress) {
        this.notification.tickerText = this.title;
        // Ongoing together with auto-cancel: while progress is shown, the user cannot swipe the
        // notification away.
        this.notification.flags = Notification.FLAG_ONGOING_EVENT;
        this.notification.flags |= Notification.FLAG_AUTO_CANCEL;
        this.notification.contentIntent = this.pendingIntent;
        this.notification.icon = android.R.drawable.stat_sys_download;
        this.notification.setLatestEventInfo(this.context, this.title + "", progress, this.pendingIntent);
        this.notificationManager.notify(this.url.hashCode(), this.notification);
    }

    // show failure
    public final void showFailure(String message) {
        this.notification.tickerText = this.title;
        // The failure notice drops the ongoing flag, so the user can dismiss it; it reuses the
        // download icon and the id, replacing the progress entry.
        this.notification.flags = Notification.FLAG_AUTO_CANCEL;
        this.notification.flags |= Notification.FLAG_AUTO_CANCEL;
        this.notification.icon = android.R.drawable.stat_sys_download;
        this.notification.setLatestEventInfo(this.context, this.title + "", message, this.pendingIntent);
        this.notificationManager.notify(this.url.hashCode(), this.notification);
    }
}

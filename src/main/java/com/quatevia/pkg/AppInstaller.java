/*
 * Starts the system package installer for a downloaded APK and watches for the package-added
 * broadcast that follows. install registers an InstalledBroadcastReceiver that holds the APK path.
 * When a matching package is added, the receiver launches it if it has a launcher entry, deletes
 * the APK and messages the handler, which unregisters the receiver.
 */
package com.quatevia.pkg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;

public final class AppInstaller {

    Context context; // context

    /**
     * The no-argument Handler constructor binds InstallHandler to the looper of the thread that
     * builds this installer.
     */
    public Handler handler = new InstallHandler(this); // handler

    // broadcast receiver
    InstalledBroadcastReceiver receiver = null;

    public AppInstaller(Context context) {
        this.context = context;
    }

    public final void install(Uri uri) {

        String path = uri.getPath();

        Intent installViewIntent = new Intent();
        installViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installViewIntent.setAction(Intent.ACTION_VIEW);
        installViewIntent.setDataAndType(uri, "application/vnd.android.package-archive");

        context.startActivity(installViewIntent);

        //如果之前注册过收听器，现在取消掉
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        receiver = new InstalledBroadcastReceiver(this);
        receiver.setPath(path);

        //注册安装完成广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: URI, so the filter needs this scheme to match.
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);

        // 判断安装解锁APK
        final String apkName = "examplesuoping.apk";
        // Compares the last URI segment with a fixed file name; on a match the whole process exits
        // right after the install screen is started.
        if (uri.toString().substring(uri.toString().lastIndexOf("/") + 1).
                equals(apkName)) { // 安装解屏APK

            System.exit(0);
        }
    }

    public static class InstalledBroadcastReceiver extends BroadcastReceiver {

        // path
        private String path;

        // installer
        private AppInstaller installer;

        public InstalledBroadcastReceiver(AppInstaller installer) {
            super();
            this.installer = installer;
        }

        public final void setPath(String path) {
            this.path = path;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            String dataString = intent.getDataString();
            // Strips the scheme to leave the package name.
            String packageStr = dataString.replace("package:", "");

            PackageManager pm = context.getPackageManager();
            // 只处理下载的安装包里的应用，其他应用的安装不算
            PackageInfo archive = pm.getPackageArchiveInfo(path, 0);
            // A readable archive with a different package name means some other app was installed,
            // so the broadcast is ignored; an unreadable archive lets any package through.
            if (archive != null && !packageStr.equals(archive.packageName)) {
                return;
            }
            Intent appIntent = pm.getLaunchIntentForPackage(packageStr);

            // 没有启动入口的应用不启动
            if (appIntent != null) {
                context.startActivity(appIntent);
            }

            // 安装应用之后删除apk
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            Message msg = new Message();
            installer.handler.sendMessage(msg);
        }
    }
}

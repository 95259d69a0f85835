package com.quatevia.pkg;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;

public final class AppInstaller {

    Context context; // context

    public Handler handler = new InstallHandler(this); // handler

    // broadcast receiver
    AppInstaller$InstalledBroadcastReceiver receiver = null;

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
        receiver = new AppInstaller$InstalledBroadcastReceiver(this);
        receiver.setPath(path);

        //注册安装完成广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);

        // 判断安装解锁APK
        final String apkName = "examplesuoping.apk";
        if (uri.toString().substring(uri.toString().lastIndexOf("/") + 1).
                equals(apkName)) { // 安装解屏APK

            System.exit(0);
        }
    }
}

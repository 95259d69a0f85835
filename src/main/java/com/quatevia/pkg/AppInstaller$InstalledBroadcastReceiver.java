package com.quatevia.pkg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import java.io.File;

public class AppInstaller$InstalledBroadcastReceiver extends BroadcastReceiver {

    // path
    private String path;

    // installer
    private AppInstaller installer;

    public AppInstaller$InstalledBroadcastReceiver(AppInstaller installer) {
        super();
        this.installer = installer;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getDataString();
        String packageStr = action.replace("package:", "");

        PackageManager pm = context.getPackageManager();
        // 只处理下载的安装包里的应用，其他应用的安装不算
        PackageInfo archive = pm.getPackageArchiveInfo(path, 0);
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

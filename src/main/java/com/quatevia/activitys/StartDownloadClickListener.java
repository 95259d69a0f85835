/*
 * Download button on the update dialog. It passes the given APK URL, with a fixed file name, to
 * the ApkDownloader returned by getInstance, then dismisses the activity's update dialog.
 */
package com.quatevia.activitys;

import android.content.DialogInterface;

import com.quatevia.pkg.ApkDownloader;

final class StartDownloadClickListener implements
		DialogInterface.OnClickListener {
	private final String apkUrl;

	private StartActivity activity;

	StartDownloadClickListener(StartActivity activity, String apkUrl) {
		this.activity = activity;
		this.apkUrl = apkUrl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ApkDownloader.getInstance(this.activity).download("kuzhuansuoping.apk", this.apkUrl);
		this.activity.updateDialog.dismiss();
	}
}

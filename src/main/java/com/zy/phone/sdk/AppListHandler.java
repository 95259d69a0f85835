/*
 * When a message arrives, builds the app-list URL from the stored base URL, token, app code and a
 * fixed version, and loads it in the activity's WebView. It also saves the URL as the activity's
 * current URL.
 */
package com.zy.phone.sdk;

import android.os.Handler;
import android.os.Message;

final class AppListHandler extends Handler {
	final SDKActivity activity;

	AppListHandler(SDKActivity sdkActivity) {
		super();
		this.activity = sdkActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A missing key reads as an empty string, so its parameter name is still appended with no
		// value after it.
		StringBuilder strbuf = new StringBuilder(
				SDKActivity.settings.getString("applist_url", ""));
		strbuf.append(activity.tokenParam);
		strbuf.append(SDKActivity.settings.getString("Token", ""));
		strbuf.append(activity.appCodeParam);
		strbuf.append(SDKActivity.settings.getString("AppCode", ""));
		strbuf.append(activity.versionParam);
		strbuf.append("1.0.8");
		activity.currentUrl = strbuf.toString();
		activity.webView.loadUrl(activity.currentUrl);
	}
}

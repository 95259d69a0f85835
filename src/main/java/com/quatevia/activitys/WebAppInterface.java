/*
 * Handles commands sent from JavaScript through exec. For the opendownload command it either
 * launches an app that is already installed, or queues an APK download and returns to
 * MainActivity. The activity is cast to DetailWebView for the install check, so only a
 * DetailWebView should be passed in. loadUrl posts a UrlLoadRunnable to the web view rather than
 * loading directly.
 */
package com.quatevia.activitys;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.net.URLDecoder;

import com.quatevia.pkg.ApkDownloader;
import com.quatevia.utils.Logger;

public final class WebAppInterface {
	private Activity activity = null;
	WebView webView = null;
	
	/** Instantiate the interface and set the context */
	public WebAppInterface(Activity activity, WebView webView) {
		this.webView = webView;
		this.activity = activity;
	}
	
	@JavascriptInterface
	public final void exec(String url) {
		String s = url;
		String params = "";
		
		try {
			s = URLDecoder.decode(s, "UTF-8");
			Logger.log("shouldOverrideUrlLoading", s);
		} catch (Exception e) {
			Logger.log("exec", e.toString());
		}
		
		if (s.startsWith("screensdk://") && s.contains("@")) {
			int firstIndex = s.indexOf("@");
			String temp = s;
			s = temp.substring(0, firstIndex);
			params = temp.substring(firstIndex + 1, temp.length());
		}

		if (s != null) {
			String function = s.contains("//") ? s.substring(
					s.indexOf("//") + 2, s.length()) : s;
			if (function.equals("opendownload")) {
				// Params are read as downloadUrl#packageName, split at the first #. In the
				// example, the package is "com.x".
				final int lastIndex = params.indexOf("#");
				String packageName = params.substring(lastIndex+1, params.length());
				if (DetailWebView.isUserAppInstalled((DetailWebView) activity, packageName)) {
					Intent intent = activity.getPackageManager()
							.getLaunchIntentForPackage(packageName);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);
				} else {
					s = params.substring(0, lastIndex);
					// The last path segment becomes the file name, for example "a b.apk". Its
					// spaces are removed before it is handed to the downloader.
					String name = s.substring(s.lastIndexOf("/") + 1, s.length());
					ApkDownloader downloader = ApkDownloader.getInstance(activity);
					Log.d("download", "name="+name + "   s2="+s);
					downloader.download(name.replace(" ", ""), s);
					activity.startActivity(new Intent(activity, MainActivity.class));
					activity.finish();
				}
			}
		}
	}

	public final void loadUrl(String url) {
		webView.post(new UrlLoadRunnable(this, url));
	}
}

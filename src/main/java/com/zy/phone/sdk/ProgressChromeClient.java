/*
 * Passes the WebView's load progress, from 0 to 100, to both the activity's window progress and
 * its own progress bar.
 */
package com.zy.phone.sdk;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {
	final SDKActivity activity;

	ProgressChromeClient(SDKActivity sdkActivity) {
		activity = sdkActivity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		// The value is scaled to the window's 0–10000 range, so 50 becomes 5000.
		activity.setProgress(newProgress * 100);
		activity.progressBar.updateProgress(newProgress);
		// At 100 the progress bar is hidden and the WebView shown.
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
			activity.webView.setVisibility(View.VISIBLE);
		}
	}
}

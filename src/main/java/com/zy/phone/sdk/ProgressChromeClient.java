package com.zy.phone.sdk;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {
	final SDKActivity activity;

	private ProgressChromeClient(SDKActivity sdkActivity) {
		activity = sdkActivity;
	}

	// Package-visible entry point; the byte argument is ignored.
	ProgressChromeClient(SDKActivity sdkActivity, byte unused) {
		this(sdkActivity);
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		// Activity progress runs 0 to 10000, so the WebView's 0 to 100 is scaled by 100.
		activity.setProgress(newProgress * 100);
		activity.progressBar.updateProgress(newProgress);
		// At 100 the progress bar is hidden (8 is GONE) and the WebView shown (0 is VISIBLE).
		if (newProgress == 100) {
			activity.progressBar.setVisibility(8);
			activity.webView.setVisibility(0);
		}
	}
}

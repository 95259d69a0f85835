/*
 * Watches page loads in SuopingWebView. A finished or failed load dismisses its progress dialog
 * when one exists, and a failed load also shows a load-failed toast.
 */
package com.quatevia.activitys;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class SuopingWebViewClient extends WebViewClient {
	private SuopingWebView webView;
	/**
	 * True until the first page finishes loading, then false for the rest of this client's life.
	 */
	private boolean firstLoad;

	SuopingWebViewClient(SuopingWebView webView) {
		this.firstLoad = true;
		this.webView = webView;
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		Log.d("onPageFinished", url);
		super.onPageFinished(webView, url);
		// progress may be null, so the check skips dismissing a dialog that was never created.
		if (this.webView.progress != null) {
			this.webView.progress.dismiss();
		}
		if (this.firstLoad) {
			this.firstLoad = false;
		}
	}

	@Override
	public void onReceivedError(WebView webView, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(webView, errorCode, description, failingUrl);
		if (this.webView.progress != null) {
			this.webView.progress.dismiss();
		}
		Toast.makeText(this.webView, "页面加载失败", Toast.LENGTH_SHORT).show();
	}
}

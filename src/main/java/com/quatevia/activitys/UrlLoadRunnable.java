package com.quatevia.activitys;

/**
 * Loads a URL in the bridge's web view on the UI thread.
 */
final class UrlLoadRunnable implements Runnable {
	private WebAppInterface host;
	private String url;

	UrlLoadRunnable(WebAppInterface host, String url) {
		this.host = host;
		this.url = url;
	}

	@Override
	public void run() {
		// WebView calls must run on the UI thread, which is why this is a Runnable.
		host.webView.loadUrl(url);
	}
}

package com.quatevia.activitys;

import android.view.View;

/**
 * This handler does not close the page. It sets the web view up again.
 */
final class DetailWebViewBackClickListener implements View.OnClickListener {
	private DetailWebView webView;

	DetailWebViewBackClickListener(DetailWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onClick(View v) {
		this.webView.initWebView();
	}
}

/*
 * Retry handler for SuopingWebView: each click calls loadPage to load the page again.
 */
package com.quatevia.activitys;

import android.view.View;

final class SuopingRetryClickListener implements View.OnClickListener {
	private SuopingWebView webView;

	SuopingRetryClickListener(SuopingWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onClick(View v) {
		webView.loadPage();
	}
}

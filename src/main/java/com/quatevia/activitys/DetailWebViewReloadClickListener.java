package com.quatevia.activitys;

import android.view.View;

/**
 * The close button's handler: it does not close the page but sets the web view up again, which
 * loads the page anew.
 */
final class DetailWebViewReloadClickListener implements View.OnClickListener {
	private DetailWebView webView;

	DetailWebViewReloadClickListener(DetailWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onClick(View v) {
		// initWebView runs again on the same view, so each press starts the page over.
		this.webView.initWebView();
	}
}

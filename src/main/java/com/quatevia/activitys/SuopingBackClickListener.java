/*
 * Back button handler for SuopingWebView; a click finishes it and does nothing else.
 */
package com.quatevia.activitys;

import android.view.View;

final class SuopingBackClickListener implements View.OnClickListener {

	private SuopingWebView webView;

	SuopingBackClickListener(SuopingWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onClick(View v) {
		webView.finish();
	}
}

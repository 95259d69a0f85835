package com.quatevia.activitys;

import android.view.View;

/**
 * The close button's handler: it does not close the page but sets the web view up again, which
 * loads the page anew.
 */
final class DetailWebViewReloadClickListener implements View.OnClickListener {
	private DetailWebView activity;

	DetailWebViewReloadClickListener(DetailWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.initWebView();
	}
}

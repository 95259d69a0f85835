package com.quatevia.activitys;

import android.view.View;

/**
 * Retry button handler that loads the page again.
 */
final class SuopingRetryClickListener implements View.OnClickListener {
	private SuopingWebView activity;

	SuopingRetryClickListener(SuopingWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadPage();
	}
}

package com.quatevia.activitys;

import android.view.View;

/**
 * Back button handler that closes the web page screen.
 */
final class SuopingBackClickListener implements View.OnClickListener {

	private SuopingWebView activity;

	SuopingBackClickListener(SuopingWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

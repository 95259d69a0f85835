package com.quatevia.activitys;

import android.view.View;

/**
 * Retry button handler that loads the current page again.
 */
final class ApprenticeDetailRetryClickListener implements View.OnClickListener {
	private ApprenticeDetailActivity activity;

	ApprenticeDetailRetryClickListener(ApprenticeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadPage();
	}
}

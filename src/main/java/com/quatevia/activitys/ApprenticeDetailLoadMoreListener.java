package com.quatevia.activitys;

import android.view.View;

/**
 * "Load more" footer handler that requests the page after the rows loaded so far.
 */
final class ApprenticeDetailLoadMoreListener implements View.OnClickListener {
	private ApprenticeDetailActivity activity;

	ApprenticeDetailLoadMoreListener(ApprenticeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// page already points past the loaded rows, so this fetches the next one.
		activity.loadPage();
	}
}

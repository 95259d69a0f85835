package com.quatevia.activitys;

import android.view.View;

/**
 * Retry button; reloads the current page without clearing items.
 */
final class IncomingDetailRefreshListener implements View.OnClickListener {

	private IncomingDetailActivity activity;


	IncomingDetailRefreshListener(IncomingDetailActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(View v) {
		activity.loadPage();
	}

}

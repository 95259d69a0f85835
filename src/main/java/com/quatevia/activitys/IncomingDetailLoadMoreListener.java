package com.quatevia.activitys;

import android.view.View;

/**
 * "Load more" footer; requests the next page without clearing items.
 */
final class IncomingDetailLoadMoreListener implements View.OnClickListener {

	private IncomingDetailActivity activity;


	IncomingDetailLoadMoreListener(IncomingDetailActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(View arg0) {
		// Every click starts another request for the page that is current at that moment.
		activity.loadPage();
	}

}

package com.quatevia.activitys;

import android.view.View;

/**
 * Back button that closes the inactive income screen.
 */
final class InactiveIncomingCloseListener implements View.OnClickListener {

	private InactiveIncomingActivity activity;


	InactiveIncomingCloseListener(InactiveIncomingActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(View arg0) {
		// Closes only this screen; no result is set for the caller.
		activity.finish();
	}

}

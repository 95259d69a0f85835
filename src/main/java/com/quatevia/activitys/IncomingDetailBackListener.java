/*
 * Back button handler for the income detail list; it finishes that activity and returns to the
 * screen that launched it.
 */
package com.quatevia.activitys;

import android.view.View;

final class IncomingDetailBackListener implements View.OnClickListener {

	private IncomingDetailActivity activity;


	IncomingDetailBackListener(IncomingDetailActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(View arg0) {
		activity.finish();
	}

}

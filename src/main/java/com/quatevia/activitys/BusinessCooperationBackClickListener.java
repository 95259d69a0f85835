/*
 * Back button handler for the business cooperation screen: a click finishes the activity and
 * changes no other state.
 */
package com.quatevia.activitys;

import android.view.View;

final class BusinessCooperationBackClickListener implements
		View.OnClickListener {

	private BusinessCooperationActivity activity;

	BusinessCooperationBackClickListener(BusinessCooperationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}

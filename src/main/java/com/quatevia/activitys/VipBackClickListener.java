/*
 * Back button handler for the VIP screen; a click finishes the activity.
 */
package com.quatevia.activitys;

import android.view.View;

final class VipBackClickListener implements View.OnClickListener {
	private VipActivity activity;

	VipBackClickListener(VipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

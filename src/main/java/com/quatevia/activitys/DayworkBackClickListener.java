/*
 * Back button handler for the daily task screen; any click finishes the activity and does nothing
 * else.
 */
package com.quatevia.activitys;

import android.view.View;

final class DayworkBackClickListener implements View.OnClickListener {

	private DayworkActivity activity;

	public DayworkBackClickListener(DayworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

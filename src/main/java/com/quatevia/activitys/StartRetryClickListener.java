/*
 * Retry button handler on the start screen; each click asks the activity to request the update
 * info again.
 */
package com.quatevia.activitys;

import android.view.View;

final class StartRetryClickListener implements View.OnClickListener {

	private StartActivity activity;

	StartRetryClickListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.requestUpdateInfo();
	}
}

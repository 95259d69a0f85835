package com.quatevia.activitys;

import android.view.View;

/**
 * Back button handler that closes the lottery, except while a draw is under way.
 */
final class LotteryCloseListener implements View.OnClickListener {
	private LotteryActivity activity;

	LotteryCloseListener(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// isLocked is set when a draw starts. While it is set, back taps are ignored.
		if (!activity.isLocked) {
			activity.finish();
		}
	}
}

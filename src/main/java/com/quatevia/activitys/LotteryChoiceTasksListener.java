package com.quatevia.activitys;

import android.content.Intent;
import android.view.View;

/**
 * "Do tasks" in the no-draws dialog: opens the daily tasks and closes the lottery.
 */
final class LotteryChoiceTasksListener implements View.OnClickListener {
	private LotteryActivity activity;

	LotteryChoiceTasksListener(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before finishing, so it is not left attached to a finished
		// activity.
		activity.prizeDialog.dismiss();
		activity.startActivity(new Intent(activity, DayworkActivity.class));
		activity.finish();
	}
}

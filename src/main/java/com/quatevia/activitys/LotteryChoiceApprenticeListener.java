package com.quatevia.activitys;

import android.content.Intent;
import android.view.View;

/**
 * "Recruit apprentices" in the no-draws dialog: opens the main screen's apprentice tab and closes
 * the lottery.
 */
final class LotteryChoiceApprenticeListener implements View.OnClickListener {
	private LotteryActivity activity;

	LotteryChoiceApprenticeListener(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.prizeDialog.dismiss();
		Intent intent = new Intent(activity, MainActivity.class);
		// Tab index 1 of the main screen, read by MainActivity from the "tab" extra.
		intent.putExtra("tab", 1);
		activity.startActivity(intent);
		// Finishing removes the lottery from the back stack.
		activity.finish();
	}
}

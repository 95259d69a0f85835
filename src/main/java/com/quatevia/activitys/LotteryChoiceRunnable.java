package com.quatevia.activitys;

/**
 * A refused draw (no draws left): the dialog offering tasks or apprentices to earn more draws.
 */
final class LotteryChoiceRunnable implements Runnable {
	private LotteryActivity activity;

	LotteryChoiceRunnable(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Passed as the draw's failure callback, so every refused draw shows this dialog.
		LotteryActivity.showChoiceDialog(activity);
	}
}

package com.quatevia.activitys;

/**
 * Shows the draws left once LuckyNumTask has loaded them, and allows drawing.
 */
final class LotteryCountRunnable implements Runnable {
	private LotteryActivity activity;

	LotteryCountRunnable(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.prizeText.setText(activity.loadTask.getNum());
		// The draw button becomes clickable only once the count has loaded.
		activity.startButton.setClickable(true);
	}
}

package com.quatevia.activitys;

import android.view.View;

import com.quatevia.task.LuckTask;

/**
 * Starts a draw: the server picks the prize, then LotteryPrizeRunnable spins the wheel to it.
 */
final class LotteryDrawListener implements View.OnClickListener {
	LotteryActivity activity;
	/**
	 * The latest draw, read by its callbacks.
	 */
	LuckTask luckTask;

	LotteryDrawListener(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Back and the button stay locked until the prize dialog shows.
		activity.isLocked = true;
		activity.startButton.setClickable(false);
		// Each click replaces luckTask, and the callbacks read this field. The button stays
		// unclickable meanwhile, so only one draw runs at a time.
		luckTask = new LuckTask(activity, activity.buildImeiParams(),
				new LotteryPrizeRunnable(this), new LotteryChoiceRunnable(activity));
		luckTask.execute();
	}
}

package com.quatevia.activitys;

import java.util.TimerTask;

/**
 * Timer tick of the winners ticker; the scroll itself runs on the main thread in
 * LotteryScrollHandler.
 */
final class LotteryTickerTask extends TimerTask {
	private LotteryActivity activity;

	LotteryTickerTask(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// This runs on the Timer's thread, so it only posts a message. The views are changed in
		// LotteryScrollHandler on the main thread.
		activity.scrollHandler.sendEmptyMessage(0);
	}
}

package com.quatevia.activitys;

import java.util.TimerTask;

/**
 * Timer tick of the winners ticker; the scroll itself runs on the main thread in
 * LotteryScrollHandler.
 */
final class LotteryCountdownTask extends TimerTask {
	private LotteryActivity activity;

	LotteryCountdownTask(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
	}
}

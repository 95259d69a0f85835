package com.quatevia.activitys;

import java.util.HashMap;

/**
 * A draw's success: shows the draws left and spins the wheel to the server's sector, whose stop
 * LotteryPanStopHandler turns into the prize dialog.
 */
final class LotteryPrizeRunnable implements Runnable {
	private LotteryDrawListener host;

	LotteryPrizeRunnable(LotteryDrawListener host) {
		this.host = host;
	}

	@Override
	public void run() {
		HashMap result = host.luckTask.getResult();
		LotteryActivity activity = host.activity;
		// "position" must be a whole-number string, or parseInt throws. It is stored before the
		// spin because LotteryPanStopHandler reads prizeIndex when the wheel stops.
		activity.prizeIndex = Integer.parseInt((String) result.get("position"));
		activity.prizeText.setText((String) result.get("num"));
		// The wheel receives the same index that picks the dialog.
		activity.luckyPan.luckyEnd(activity.prizeIndex);
	}
}

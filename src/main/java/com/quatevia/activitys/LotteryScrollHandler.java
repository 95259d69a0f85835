package com.quatevia.activitys;

import android.os.Handler;
import android.os.Message;

/**
 * Moves the winners ticker on by one step for each tick of LotteryTickerTask, starting over at
 * the top once it reaches the end.
 */
final class LotteryScrollHandler extends Handler {
	private LotteryActivity activity;

	LotteryScrollHandler(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Each tick adds 0.002, so a full pass takes about 500 ticks. Past 1, for example at
		// 1.001, the ticker starts over at 0.
		float position = activity.creditsView.getScrollPosition() + 0.002f;
		activity.creditsView.setScrollPosition(position > 1f ? 0f : position);
	}
}

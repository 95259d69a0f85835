package com.quatevia.activitys;

import android.os.Handler;

import com.quatevia.views.MyLuckyPan;

/**
 * The wheel's stop callback, run on the main thread: shows the prize of the sector the wheel
 * stopped on.
 */
final class LotteryPanStopHandler extends Handler implements MyLuckyPan.PanStopedListener {
	private LotteryActivity activity;

	LotteryPanStopHandler(LotteryActivity activity) {
		this.activity = activity;
	}

	/**
	 * Every sector index other than 2 and 6 gets the money dialog.
	 */
	@Override
	public void onPanStoped() {
		// Sectors 2 and 6 hold no cash, so they get the plain result dialog.
		if (activity.prizeIndex == 2 || activity.prizeIndex == 6) {
			LotteryActivity.showResultDialog(activity);
		} else {
			LotteryActivity.showMoneyDialog(activity);
		}
	}
}

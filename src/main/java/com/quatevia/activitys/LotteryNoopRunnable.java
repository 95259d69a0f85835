/*
 * Callback that does nothing; its lottery activity argument is ignored.
 */
package com.quatevia.activitys;

final class LotteryNoopRunnable implements Runnable {
	LotteryNoopRunnable(LotteryActivity activity) {
		super();
	}

	public void run() {
	}
}

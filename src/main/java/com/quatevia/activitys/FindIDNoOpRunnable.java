package com.quatevia.activitys;

/**
 * Success of the code request: the countdown already runs, so nothing more is shown.
 */
final class FindIDNoOpRunnable implements Runnable {

	/**
	 * The activity is taken only to match the other callbacks' constructors.
	 */
	FindIDNoOpRunnable(FindIDActivity activity) {
	}

	@Override
	public void run() {
	}
}

package com.quatevia.activitys;

/**
 * Runnable that does nothing, used where a callback is required.
 */
final class SuopingEmptyTask implements Runnable {
	SuopingEmptyTask(SuopingWebView activity) {
		super();
	}

	public void run() {
	}
}

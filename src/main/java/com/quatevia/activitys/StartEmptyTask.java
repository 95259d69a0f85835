/*
 * A Runnable whose run does nothing; the activity argument is not stored.
 */
package com.quatevia.activitys;

final class StartEmptyTask implements Runnable {
	StartEmptyTask(StartActivity activity) {
		super();
	}

	public void run() {
	}
}

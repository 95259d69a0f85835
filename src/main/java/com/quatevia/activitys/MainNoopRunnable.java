package com.quatevia.activitys;

/**
 * Failure callback of the money request; the saved or default amounts stay in use.
 */
final class MainNoopRunnable implements Runnable {

	MainNoopRunnable(MainActivity activity) {
	}

	/**
	 * Does nothing, so the amounts saved earlier stay in use.
	 */
	@Override
	public final void run() {
	}
}

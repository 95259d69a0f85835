package com.quatevia.activitys;

import android.os.Handler;
import android.os.Message;

/**
 * Ends the two-second window of the double back press.
 */
final class MainExitResetHandler extends Handler {

	MainExitResetHandler(MainActivity activity) {
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// false clears the pending state, so the next back press starts a new window.
		MainActivity.clearExitPending(false);
	}
}

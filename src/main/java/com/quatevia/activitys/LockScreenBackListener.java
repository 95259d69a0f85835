/*
 * Holds the options activity so a tap on its top bar back button can finish it; nothing is saved
 * on the way out.
 */
package com.quatevia.activitys;

import android.view.View;

/**
 * Closes the lock-screen settings.
 */
final class LockScreenBackListener implements View.OnClickListener {

	private LockScreenOptionActivity activity;


	LockScreenBackListener(LockScreenOptionActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}

package com.quatevia.activitys;

import android.content.Intent;

/**
 * Registration without an invite code succeeded: opens the phone-binding start screen and closes
 * registration, the same as RegistGoToBindPhoneTask.
 */
final class RegistNoCodeGoToBindPhoneTask implements Runnable {
	private RegistActivity activity;

	RegistNoCodeGoToBindPhoneTask(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent(activity, BDPhoneStartActivity.class);
		activity.startActivity(intent);
		// Finishing takes registration off the back stack, so going back from phone binding does
		// not return here.
		activity.finish();
	}
}

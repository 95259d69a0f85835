package com.quatevia.activitys;

import android.content.Intent;

/**
 * Opens the phone-binding start screen and closes registration, the same as
 * RegistGoToBindPhoneTask.
 */
final class RegistGoToBindPhoneRetryTask implements Runnable {
	private RegistActivity activity;

	RegistGoToBindPhoneRetryTask(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent(activity, BDPhoneStartActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}

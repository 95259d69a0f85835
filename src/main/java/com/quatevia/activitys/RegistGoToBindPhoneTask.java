/*
 * Once registration succeeds, opens the start-up phone-binding screen and finishes the
 * registration screen.
 */
package com.quatevia.activitys;

import android.content.Intent;

final class RegistGoToBindPhoneTask implements Runnable {
	private RegistActivity activity;

	RegistGoToBindPhoneTask(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent(activity, BDPhoneStartActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}

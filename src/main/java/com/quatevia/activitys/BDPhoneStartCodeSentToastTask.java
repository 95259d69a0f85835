/*
 * After the verification call is requested from the start-up bind screen, prompts the user to
 * answer the incoming call and starts the resend countdown.
 */
package com.quatevia.activitys;

import android.widget.Toast;

final class BDPhoneStartCodeSentToastTask implements Runnable {
	private BDPhoneStartActivity activity;

	BDPhoneStartCodeSentToastTask(BDPhoneStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity, "您即将收到一个电话验证，请注意接听", Toast.LENGTH_SHORT)
				.show();
		this.activity.countdownTimer.start();
	}
}

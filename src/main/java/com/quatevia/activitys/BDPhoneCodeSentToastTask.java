/*
 * Once the verification call is requested, tells the user to expect a phone call and starts the
 * activity's resend countdown.
 */
package com.quatevia.activitys;

import android.widget.Toast;

final class BDPhoneCodeSentToastTask implements Runnable {
	private BDPhoneActivity activity;

	BDPhoneCodeSentToastTask(BDPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity, "您即将收到一个电话验证，请注意接听", Toast.LENGTH_SHORT)
				.show();
		activity.countDownTimer.start();
	}
}

/*
 * After a phone-call verification is requested, tells the user to expect the call and starts the
 * activity's resend countdown timer.
 */
package com.quatevia.activitys;

import android.widget.Toast;

final class InputAlipayCallWaitToast implements Runnable {

	private InputAlipayActivity activity;


	InputAlipayCallWaitToast(InputAlipayActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		Toast.makeText(
				activity,
				"您即将收到一个电话验证，请注意接听",
				Toast.LENGTH_SHORT).show();
		activity.countDownTimer.start();
	}

}

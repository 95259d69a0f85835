/*
 * Once the code request goes through, it tells the user to expect a verification phone call and
 * starts the resend countdown.
 */
package com.quatevia.activitys;

import android.widget.Toast;

final class InputWeixinCodeSentRunnable implements Runnable {

	private InputWeixinActivity activity;


	InputWeixinCodeSentRunnable(InputWeixinActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		Toast.makeText(
				activity,
				"您即将收到一个电话验证，请注意接听",
				Toast.LENGTH_SHORT).show();
		activity.codeTimer.start();
	}

}

/*
 * Countdown that keeps the send-code button disabled and shows the remaining seconds while it
 * runs, then re-enables the button with a retry label.
 */
package com.quatevia.activitys;

import android.os.CountDownTimer;

final class InputAlipayCodeCountdown extends CountDownTimer {
	
	private InputAlipayActivity activity;
	
	
	public InputAlipayCodeCountdown(InputAlipayActivity activity, long millisInFuture, long countDownInterval) {
		// The superclass always receives 60000 ms with a tick every 1000 ms.
		super(60000, 1000);
		this.activity = activity;
	}


	@Override
	public final void onFinish() {
		activity.sendCodeButton.setText("重新验证");
		activity.sendCodeButton.setClickable(true);
	}


	@Override
	public final void onTick(long millisUntilFinished) {
		activity.sendCodeButton.setClickable(false);
		// Integer division drops the fraction, so 59400 ms left shows 59 seconds.
		activity.sendCodeButton.setText(millisUntilFinished / 1000 + "秒");
	}


}

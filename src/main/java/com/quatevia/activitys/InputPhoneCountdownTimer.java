/*
 * CountDownTimer bound to InputPhoneActivity: each tick disables the send-code button and shows
 * the seconds left, and onFinish makes it clickable again as a resend button.
 */
package com.quatevia.activitys;

import android.os.CountDownTimer;

/**
 * Locks the phone screen's send code button while the resend wait runs.
 */
final class InputPhoneCountdownTimer extends CountDownTimer {

	private InputPhoneActivity activity;


	public InputPhoneCountdownTimer(InputPhoneActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}


	@Override
	public final void onFinish() {
		activity.sendCodeButton.setText("重新验证");
		activity.sendCodeButton.setClickable(true);
	}


	@Override
	public final void onTick(long millisUntilFinished) {
		// Set again on every tick, so the button stays locked even if something made it clickable
		// during the count.
		activity.sendCodeButton.setClickable(false);
		// Integer division floors, so 59 500 ms left shows as 59秒.
		activity.sendCodeButton.setText(millisUntilFinished / 1000 + "秒");
	}


}

/*
 * Drives the send code button through the resend wait. Each tick shows the whole seconds left, and
 * the finish restores a retry label and clicking.
 */
package com.quatevia.activitys;

import android.os.CountDownTimer;

/**
 * Locks the WeChat screen's send code button while the resend wait runs.
 */
final class InputWeixinCountdownTimer extends CountDownTimer {

	private InputWeixinActivity activity;


	public InputWeixinCountdownTimer(InputWeixinActivity activity, long millisInFuture, long countDownInterval) {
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
		activity.sendCodeButton.setClickable(false);
		// Division floors the value, so 59,400 ms left shows 59秒.
		activity.sendCodeButton.setText(millisUntilFinished / 1000 + "秒");
	}


}

/*
 * Counts down the resend wait on the start-up bind screen for 60000 ms in 1000 ms steps. Each tick
 * locks the send button and shows the seconds left; at the end the button gets a retry label and
 * is clickable again.
 */
package com.quatevia.activitys;

import android.os.CountDownTimer;

final class BDPhoneStartCountdownTimer extends CountDownTimer {
	private BDPhoneStartActivity activity;

	public BDPhoneStartCountdownTimer(BDPhoneStartActivity activity,
			long millisInFuture, long countDownInterval) {
		super(60000, 1000);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.sendCodeButton.setText("重新验证");
		activity.sendCodeButton.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.sendCodeButton.setClickable(false);
		// Example: 59000 ms left shows 59 followed by the seconds character.
		activity.sendCodeButton.setText(new StringBuilder(String.valueOf(millisUntilFinished / 1000)).append("秒").toString());
	}
}

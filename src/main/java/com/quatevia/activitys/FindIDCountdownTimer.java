package com.quatevia.activitys;

import android.os.CountDownTimer;

/**
 * Locks the get-code button while counting down and shows the remaining seconds on it.
 */
final class FindIDCountdownTimer extends CountDownTimer {
	private FindIDActivity activity;

	FindIDCountdownTimer(FindIDActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		// Only the finish unlocks the button, and its label changes to the resend text.
		activity.getCodeButton.setText("重新验证");
		activity.getCodeButton.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.getCodeButton.setClickable(false);
		// Integer division truncates: with 59 600 ms left the button shows 59秒.
		activity.getCodeButton.setText(millisUntilFinished / 1000 + "秒");
	}
}

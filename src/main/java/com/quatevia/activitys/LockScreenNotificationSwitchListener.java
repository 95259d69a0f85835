/*
 * Reacts to the notification slide switch on the lock-screen options. Each direction commits the
 * flag to the Option preferences and swaps the hint text to match.
 */
package com.quatevia.activitys;

import android.content.Context;

import com.quatevia.R;
import com.quatevia.views.SlideSwitch;

/**
 * Saves the notification switch under Option/notificationswitch and says so in the hint.
 */
final class LockScreenNotificationSwitchListener implements SlideSwitch.SlideListener {

	private LockScreenOptionActivity activity;


	LockScreenNotificationSwitchListener(LockScreenOptionActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void open() {
		// MODE_MULTI_PROCESS makes the Option file reload for readers in other processes; commit
		// writes synchronously before the hint changes.
		activity.getSharedPreferences("Option", Context.MODE_MULTI_PROCESS).edit().putBoolean("notificationswitch", true).commit();
		activity.notificationHintView.setText(R.string.notification_switch_on);
	}

	@Override
	public final void close() {
		activity.getSharedPreferences("Option", Context.MODE_MULTI_PROCESS).edit().putBoolean("notificationswitch", false).commit();
		activity.notificationHintView.setText(R.string.notification_switch_off);
	}

}

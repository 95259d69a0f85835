package com.quatevia.activitys;

import android.content.Context;

import com.quatevia.R;
import com.quatevia.views.SlideSwitch;

/**
 * Saves the lock switch under Option/lockswitch, which the screen receiver reads, and says so in
 * the hint.
 */
final class LockScreenLockSwitchListener implements SlideSwitch.SlideListener {

	private LockScreenOptionActivity activity;


	LockScreenLockSwitchListener(LockScreenOptionActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void open() {
		// MODE_MULTI_PROCESS lets a reader in another process reload the file. commit writes the
		// value before the hint changes.
		activity.getSharedPreferences("Option", Context.MODE_MULTI_PROCESS).edit().putBoolean("lockswitch", true).commit();
		activity.lockHintView.setText(R.string.lock_switch_on);
	}

	@Override
	public final void close() {
		// Same file, key and mode as open(), so readers see one flag.
		activity.getSharedPreferences("Option", Context.MODE_MULTI_PROCESS).edit().putBoolean("lockswitch", false).commit();
		activity.lockHintView.setText(R.string.lock_switch_off);
	}

}

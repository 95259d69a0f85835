/*
 * Clock tick callback for the lock screen that refreshes the displayed time on both minute and
 * second ticks, but only while the main layout is visible.
 */
package com.quatevia.activitys;

import android.view.View;

import com.quatevia.lock.timer.TickListener;

final class LockScreenClockTickListener implements TickListener {

	private LockScreenActivity activity;


	LockScreenClockTickListener(LockScreenActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onMinuteTick() {
		// When the layout is hidden the tick is ignored, so no time update runs while it is
		// hidden.
		if (activity.mainLayout.getVisibility() == View.VISIBLE) {
			activity.updateTime();
		}
	}

	@Override
	public final void onSecondTick() {
		if (activity.mainLayout.getVisibility() == View.VISIBLE) {
			activity.updateTime();
		}
	}

}

/*
 * A ticker listener that refreshes the lock screen's time, date and weekday on every minute and
 * second tick, but only while the info container is visible.
 */
package com.quatevia.lock.screen;

import android.view.View;

import com.quatevia.lock.timer.TickListener;

final class LockScreenCallback implements TickListener {

	private LockScreenView parent;
	LockScreenCallback(LockScreenView pScreen) {
		this.parent = pScreen;
	}
	
	public final void onMinuteTick() {
		if (this.parent.infoContainer.getVisibility() == View.VISIBLE) {
			this.parent.updateTime();
		}

	}

	public final void onSecondTick() {

		if (this.parent.infoContainer.getVisibility() == View.VISIBLE) {
			this.parent.updateTime();
		}
	}
}

/*
 * Posted after a left slide completes, it makes the button's hidden slider handle visible again.
 */
package com.quatevia.lock.button;

import android.view.View;

final class ResetIconTask implements Runnable {
	
	private LockSliderButton button;
	ResetIconTask(LockSliderButton pParent) {
		this.button = pParent;
	}
	
	public final void run() {
		this.button.sliderIcon.setVisibility(View.VISIBLE);
	}
}

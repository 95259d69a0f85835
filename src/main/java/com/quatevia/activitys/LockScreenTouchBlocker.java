package com.quatevia.activitys;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch event so that it does not reach the views below.
 */
final class LockScreenTouchBlocker implements View.OnTouchListener {

	LockScreenTouchBlocker(LockScreenActivity activity) {
	}


	@SuppressLint("ClickableViewAccessibility")
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes the event, so nothing underneath receives it.
		return true;
	}

}

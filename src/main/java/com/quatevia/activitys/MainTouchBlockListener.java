package com.quatevia.activitys;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch on the guide overlay so that it does not reach the tabs below.
 */
final class MainTouchBlockListener implements View.OnTouchListener {

	MainTouchBlockListener(MainActivity activity) {
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes every event, so nothing below the overlay receives it.
		return true;
	}
}

/*
 * Draws a pill-shaped track over the whole view and a white knob 2 pixels smaller than half the
 * height, at the right end when open and the left end when closed. Lifting a finger goes through
 * performClick, which flips the state, redraws, and then calls open or close on the listener for
 * the new state.
 */
package com.quatevia.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quatevia.R;

/**
 * An on/off switch: a round track, red when open and grey when closed, with the knob at the open
 * or closed end. A tap moves it to the other state and tells the listener.
 */
public class SlideSwitch extends View {

	public interface SlideListener {
		void open();

		void close();
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();
	private boolean isOpen;
	private SlideListener listener;

	public SlideSwitch(Context context) {
		super(context);
	}

	public SlideSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlideSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Changes and redraws the state without calling the listener.
	 */
	public void setState(boolean isOpen) {
		this.isOpen = isOpen;
		invalidate();
	}

	public void setSlideListener(SlideListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Half the height is both the corner radius and the knob centre offset, so the ends are
		// semicircles; e.g. a 100×40 view puts the open knob's centre at x 80.
		float radius = getHeight() / 2f;
		track.set(0, 0, getWidth(), getHeight());
		paint.setColor(getResources().getColor(isOpen ? R.color.red : R.color.grey));
		canvas.drawRoundRect(track, radius, radius, paint);
		paint.setColor(getResources().getColor(R.color.white));
		canvas.drawCircle(isOpen ? getWidth() - radius : radius, radius, radius - 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			performClick();
		}
		// Consuming every event, including ACTION_DOWN, is what lets the later ACTION_UP reach
		// this view.
		return true;
	}

	@Override
	public boolean performClick() {
		// The state flips first, so isOpen below already holds the new state.
		setState(!isOpen);
		if (listener != null) {
			if (isOpen) {
				listener.open();
			} else {
				listener.close();
			}
		}
		return super.performClick();
	}
}

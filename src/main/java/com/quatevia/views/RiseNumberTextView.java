/*
 * start builds a ValueAnimator from 0 to the number over the duration, and each frame
 * onAnimationUpdate writes the current value. The value is shown as a whole number or with two
 * decimals, depending on which withNumber overload was called last. The end listener is checked on
 * every frame and called when the fraction reaches 1.
 */
package com.quatevia.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * A text view that counts up from 0 to its number over the duration, then calls its end listener.
 */
public class RiseNumberTextView extends TextView implements RiseNumberBase,
		ValueAnimator.AnimatorUpdateListener {

	/**
	 * Called once the number has reached its end value.
	 */
	public interface EndListener {
		void onEndFinish();
	}

	private float number;
	private boolean decimal;
	/**
	 * Milliseconds; 1000 applies when setDuration is never called.
	 */
	private long duration = 1000;
	private EndListener endListener;

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public RiseNumberTextView withNumber(int number) {
		this.number = number;
		this.decimal = false;
		return this;
	}

	@Override
	public RiseNumberTextView withNumber(float number) {
		this.number = number;
		this.decimal = true;
		return this;
	}

	@Override
	public RiseNumberTextView setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	@Override
	public void setOnEnd(EndListener callback) {
		this.endListener = callback;
	}

	@Override
	public void start() {
		// Each call makes a fresh animator, so calling start again while one is running leaves
		// both writing the text.
		ValueAnimator animator = ValueAnimator.ofFloat(0, number);
		animator.setDuration(duration);
		animator.addUpdateListener(this);
		animator.start();
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		// The int cast truncates, e.g. 41.9 shows as "41"; Locale.US keeps a dot as the decimal
		// separator.
		setText(decimal ? String.format(Locale.US, "%.2f", value)
				: String.valueOf((int) value));
		// The final frame reports a fraction of 1, so the listener fires on that frame.
		if (animation.getAnimatedFraction() >= 1 && endListener != null) {
			endListener.onEndFinish();
		}
	}
}

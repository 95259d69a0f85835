/*
 * Receives LockSliderButton events: a completed left or right slide, and the start and end of a
 * handle press.
 */
package com.quatevia.lock.button;

public interface SlideListener {
	public abstract void onRightSlideComplete();
	public abstract void onLeftSlideComplete();
	public abstract void onPressChanged(boolean isPressed);
}

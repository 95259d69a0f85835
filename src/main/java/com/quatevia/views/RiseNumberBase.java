/*
 * Declares what a RiseNumberTextView offers: an int or float target and a duration, each returning
 * a RiseNumberTextView, plus start and an end callback.
 */
package com.quatevia.views;

public interface RiseNumberBase {

	RiseNumberTextView withNumber(int number);

	RiseNumberTextView withNumber(float number);

	RiseNumberTextView setDuration(long duration);

	void start();

	void setOnEnd(RiseNumberTextView.EndListener callback);

}

package com.quatevia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A ticker of text lines in a box of fixed height: the scroll position, from 0 to 1, moves the
 * text from its first line to its last.
 */
public class CreditsRollView extends TextView {
	private float scrollPosition;

	public CreditsRollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public float getScrollPosition() {
		return scrollPosition;
	}

	public void setScrollPosition(float scrollPosition) {
		this.scrollPosition = scrollPosition;
		// Before layout, the position is stored but not applied.
		if (getLayout() != null) {
			// Only the text height beyond the box scrolls. At 0.5 with 1000 px of text in a 400 px
			// box, y is 300. Shorter text stays at 0.
			scrollTo(0, (int) (scrollPosition * Math.max(0, getLayout().getHeight() - getHeight())));
		}
	}
}

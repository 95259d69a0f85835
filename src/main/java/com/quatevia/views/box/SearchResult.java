package com.quatevia.views.box;

import android.graphics.drawable.Drawable;

/**
 * One option of a SearchBox: its text and the icon shown beside it.
 */
public class SearchResult {

	/**
	 * The title is at once the row text, the filter target and the term handed to the listener.
	 */
	public String title;
	public Drawable icon;

	public SearchResult(String title, Drawable icon) {
		this.title = title;
		this.icon = icon;
	}
}

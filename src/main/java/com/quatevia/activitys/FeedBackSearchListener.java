package com.quatevia.activitys;

import com.quatevia.views.box.SearchBox;

/**
 * Takes the question type from the chosen search term: its place in the list plus one, or "0"
 * when the term is not one of the types, which blocks sending.
 */
final class FeedBackSearchListener implements SearchBox.SearchListener {
	private FeedBackActivity1 activity;

	FeedBackSearchListener(FeedBackActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onSearch(String term) {
		// indexOf gives -1 for an unknown term, so +1 yields "0"; the third type gives "3".
		activity.typeId = String.valueOf(activity.questionTypes.indexOf(term) + 1);
	}
}

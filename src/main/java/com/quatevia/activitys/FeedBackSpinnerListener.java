package com.quatevia.activitys;

import android.view.View;
import android.widget.AdapterView;

/**
 * Takes the question type from the spinner: position 0 is the prompt and gives "0", which blocks
 * sending; the types that follow are 1 to 6.
 */
final class FeedBackSpinnerListener implements AdapterView.OnItemSelectedListener {
	private FeedBackActivity activity;

	FeedBackSpinnerListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The position is the type id, so spinner entries must keep the server's type order.
		activity.typeId = String.valueOf(position);
	}

	/**
	 * With nothing selected, typeId keeps its last value.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}

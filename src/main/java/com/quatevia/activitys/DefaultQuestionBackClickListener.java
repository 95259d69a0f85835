/*
 * Back button handler for the default question screen: a click only finishes the activity.
 */
package com.quatevia.activitys;

import android.view.View;

final class DefaultQuestionBackClickListener implements View.OnClickListener {

	private DefaultQuestionActivity activity;

	DefaultQuestionBackClickListener(DefaultQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}

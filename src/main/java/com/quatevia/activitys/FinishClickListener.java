/*
 * Click listener that closes the activity given to its constructor; top-bar back buttons use it.
 */
package com.quatevia.activitys;

import android.app.Activity;
import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	private Activity activity;

	FinishClickListener(Activity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.finish();
	}
}

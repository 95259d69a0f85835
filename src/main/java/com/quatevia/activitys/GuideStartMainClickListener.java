package com.quatevia.activitys;

import android.content.Intent;
import android.view.View;

/**
 * The guide's enter button: opens the main screen and closes the guide.
 */
final class GuideStartMainClickListener implements View.OnClickListener {
	private GuideActivity activity;

	GuideStartMainClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, MainActivity.class));
		// finish() takes the guide off the back stack, so Back from the main screen does not
		// return here.
		activity.finish();
	}
}

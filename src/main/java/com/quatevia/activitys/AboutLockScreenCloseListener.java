/*
 * Click handler that closes the about screen it was built with by finishing that activity.
 */
package com.quatevia.activitys;

import android.view.View;

final class AboutLockScreenCloseListener implements View.OnClickListener {

	private AboutLockScreen activity;


	AboutLockScreenCloseListener(AboutLockScreen activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}

/*
 * Back button handler for the sign-in records screen; a click finishes the activity.
 */
package com.quatevia.activitys;

import android.view.View;

final class SignBackClickListener implements View.OnClickListener {

	private SignActivity activity;

	SignBackClickListener(SignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

/*
 * Back listener for the top bar of MyMessageActivity; each tap finishes the activity and keeps
 * nothing.
 */
package com.quatevia.activitys;

import android.view.View;

/**
 * Closes the message screen.
 */
final class MyMessageBackListener implements View.OnClickListener {

	private MyMessageActivity activity;


	MyMessageBackListener(MyMessageActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}

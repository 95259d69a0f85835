/*
 * Shows the registration task's message as a short toast; the text comes directly from
 * registTask.getMessage().
 */
package com.quatevia.activitys;

import android.widget.Toast;

final class RegistErrorToastTask implements Runnable {
	private RegistActivity activity;

	RegistErrorToastTask(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity, activity.registTask.getMessage(), Toast.LENGTH_SHORT)
				.show();
	}
}

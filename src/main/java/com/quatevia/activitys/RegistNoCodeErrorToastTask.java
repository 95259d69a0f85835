package com.quatevia.activitys;

import android.widget.Toast;

/**
 * Registration without an invite code failed: shows the task's message as a short toast, the same
 * as RegistErrorToastTask.
 */
final class RegistNoCodeErrorToastTask implements Runnable {
	private RegistActivity activity;

	RegistNoCodeErrorToastTask(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The message comes from the task kept on the activity, so registTask must be set before
		// this runs.
		Toast.makeText(activity, activity.registTask.getMessage(), Toast.LENGTH_SHORT)
				.show();
	}
}

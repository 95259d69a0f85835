package com.quatevia.activitys;

import android.widget.Toast;

/**
 * Shows the registration task's message as a short toast, the same as RegistErrorToastTask.
 */
final class RegistErrorToastRetryTask implements Runnable {
	private RegistActivity activity;

	RegistErrorToastRetryTask(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity, activity.registTask.getMessage(), Toast.LENGTH_SHORT)
				.show();
	}
}

package com.quatevia.activitys;

import android.widget.Toast;

/**
 * Feedback sent: shows the server message and closes the screen.
 */
final class FeedBackFinishRunnable implements Runnable {
	private FeedBackActivity activity;

	FeedBackFinishRunnable(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A toast outlives its activity, so it still shows after finish() below.
		Toast.makeText(activity, activity.submitTask.getMessage(), Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}

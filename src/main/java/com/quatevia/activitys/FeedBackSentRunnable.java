package com.quatevia.activitys;

import android.widget.Toast;

/**
 * Feedback sent: shows the server message and closes the screen.
 */
final class FeedBackSentRunnable implements Runnable {
	private FeedBackActivity1 activity;

	FeedBackSentRunnable(FeedBackActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity, activity.submitTask.getMessage(), Toast.LENGTH_SHORT).show();
		// Closes after the toast is queued; the toast stays visible once the screen is gone.
		activity.finish();
	}
}

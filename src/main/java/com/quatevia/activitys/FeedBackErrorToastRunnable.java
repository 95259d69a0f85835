package com.quatevia.activitys;

import android.widget.Toast;

/**
 * Feedback not sent: "neterror" and "timeout" get fixed texts, any other non-empty message is
 * shown as it is.
 */
final class FeedBackErrorToastRunnable implements Runnable {
	private FeedBackActivity1 activity;

	FeedBackErrorToastRunnable(FeedBackActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// submitTask must have finished, with a non-null message, before this runs for
		// FeedBackActivity1.
		if (activity.submitTask.getMessage().equals("neterror")) {
			Toast.makeText(activity, "当前无网络连接", Toast.LENGTH_SHORT).show();
		} else if (activity.submitTask.getMessage().equals("timeout")) {
			Toast.makeText(activity, "服务器连接超时", Toast.LENGTH_SHORT).show();
		} else if (!activity.submitTask.getMessage().equals("")) {
			// A server reason is shown as it is; an empty message leaves no toast.
			Toast.makeText(activity, activity.submitTask.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}

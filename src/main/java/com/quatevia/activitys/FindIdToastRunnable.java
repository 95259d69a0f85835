package com.quatevia.activitys;

import android.widget.Toast;

/**
 * Failure of the ID request: "neterror" and "timeout" get fixed texts, any other non-empty
 * message is shown as it is.
 */
final class FindIdToastRunnable implements Runnable {
	private FindIDActivity activity;

	FindIdToastRunnable(FindIDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// verifyCodeTask's message must be non-null here, because equals is called on it first.
		if (activity.verifyCodeTask.getMessage().equals("neterror")) {
			Toast.makeText(activity, "当前无网络连接", Toast.LENGTH_SHORT).show();
		} else if (activity.verifyCodeTask.getMessage().equals("timeout")) {
			Toast.makeText(activity, "服务器连接超时", Toast.LENGTH_SHORT).show();
		} else if (!activity.verifyCodeTask.getMessage().equals("")) {
			// A server reason is shown as it is; an empty message shows nothing.
			Toast.makeText(activity, activity.verifyCodeTask.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}

package com.quatevia.activitys;

import android.view.View;
import android.widget.Toast;

/**
 * Maps the update task's message to a toast. "neterror" means there is no connection.
 */
final class StartNetErrorToastTask implements Runnable {
	private StartActivity activity;

	StartNetErrorToastTask(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.updateTask.getMessage().equals("neterror")) {
			Toast.makeText(activity, "当前无网络连接", Toast.LENGTH_SHORT).show();
		} else if (!activity.updateTask.getMessage().equals("")) {
			// Any other non-empty message counts as a timeout and shows the retry button so the
			// user can try again. An empty message does nothing.
			Toast.makeText(activity, "服务器连接超时", Toast.LENGTH_SHORT).show();
			activity.retryButton.setVisibility(View.VISIBLE);
		}
	}
}

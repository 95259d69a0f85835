/*
 * Reports a failed apprentice-detail load on the activity: "neterror" shows the no-network toast,
 * any other non-empty message shows the timeout toast, and an empty message with no items loaded
 * so far reveals the empty view.
 */
package com.quatevia.activitys;

import android.view.View;
import android.widget.Toast;

final class ApprenticeDetailErrorToastTask implements Runnable {
	private ApprenticeDetailActivity activity;

	ApprenticeDetailErrorToastTask(ApprenticeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.loadTask.getMessage().equals("neterror")) {
			Toast.makeText(activity, "当前无网络连接", Toast.LENGTH_SHORT).show();
		} else if (!activity.loadTask.getMessage().equals("")) {
			Toast.makeText(activity, "服务器连接超时", Toast.LENGTH_SHORT).show();
		} else if (activity.items.size() == 0) {
			activity.emptyView.setVisibility(View.VISIBLE);
		}
	}
}

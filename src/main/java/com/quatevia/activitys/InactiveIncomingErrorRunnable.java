/*
 * Failure callback for the inactive income app list load; it reads the load task's message.
 */
package com.quatevia.activitys;

import android.view.View;
import android.widget.Toast;

/**
 * Shows the content layout and a toast for a failed app list load.
 */
final class InactiveIncomingErrorRunnable implements Runnable {

	private InactiveIncomingActivity activity;


	InactiveIncomingErrorRunnable(InactiveIncomingActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		// Set before the message is checked, so the content layout shows on every failure, even
		// with an empty message.
		activity.contentLayout.setVisibility(View.VISIBLE);
		if (activity.loadTask.getMessage().equals("neterror")) {
			Toast.makeText(activity, "当前无网络连接", Toast.LENGTH_SHORT).show();
		} else if (!activity.loadTask.getMessage().equals("")) {
			Toast.makeText(activity, "服务器连接超时", Toast.LENGTH_SHORT).show();
		}
	}

}

/*
 * Runs when the message request fails. The empty view shows first, then the task's message picks
 * the toast, and the two network codes get fixed texts.
 */
package com.quatevia.activitys;

import android.view.View;
import android.widget.Toast;

/**
 * Failure of the message list: shows the empty view and a toast for the reason.
 */
final class MyMessageStatusToast implements Runnable {

	private MyMessageActivity activity;


	MyMessageStatusToast(MyMessageActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		activity.emptyView.setVisibility(View.VISIBLE);
		if (activity.loadMessagesTask.getMessage().equals("neterror")) {
			Toast.makeText(activity, "当前无网络连接", Toast.LENGTH_SHORT).show();
		} else if (activity.loadMessagesTask.getMessage().equals("timeout")) {
			Toast.makeText(activity, "服务器连接超时", Toast.LENGTH_SHORT).show();
		} else if (!activity.loadMessagesTask.getMessage().equals("")) {
			// Any other non-empty text is shown as is; an empty one leaves only the empty view.
			Toast.makeText(activity, activity.loadMessagesTask.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

}

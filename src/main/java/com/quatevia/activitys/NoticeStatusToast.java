/*
 * Runs when NoticeListTask fails: it shows the empty view and picks a toast from the task's
 * message.
 */
package com.quatevia.activitys;

import android.view.View;
import android.widget.Toast;

/**
 * Failure of the notice list: shows the empty view and a toast for the reason.
 */
final class NoticeStatusToast implements Runnable {
	private NoticeActivity activity;

	NoticeStatusToast(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.emptyView.setVisibility(View.VISIBLE);
		// The two codes that CommonUtil.request returns on failure each get a fixed text. Any
		// other non-empty message is shown as it is, and an empty message shows no toast.
		if (activity.loadTask.getMessage().equals("neterror")) {
			Toast.makeText(activity, "当前无网络连接", Toast.LENGTH_SHORT).show();
		} else if (activity.loadTask.getMessage().equals("timeout")) {
			Toast.makeText(activity, "服务器连接超时", Toast.LENGTH_SHORT).show();
		} else if (!activity.loadTask.getMessage().equals("")) {
			Toast.makeText(activity, activity.loadTask.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}

/*
 * Reports a failed daily task load: "neterror" shows the no-network toast, any other non-empty
 * message shows the timeout toast, and an empty message shows nothing.
 */
package com.quatevia.activitys;

import android.widget.Toast;

final class DayworkErrorToastTask implements Runnable {
	private DayworkActivity activity;

	public DayworkErrorToastTask(DayworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.loadTask.getMessage().equals("neterror")) {
			Toast.makeText(activity, "当前无网络连接", Toast.LENGTH_SHORT).show();
		} else if (!activity.loadTask.getMessage().equals("")) {
			Toast.makeText(activity, "服务器连接超时", Toast.LENGTH_SHORT).show();
		}
	}
}

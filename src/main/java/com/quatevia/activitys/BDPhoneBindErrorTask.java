/*
 * Turns the bind-phone task's message into a toast on the bind screen. "neterror" and "timeout"
 * map to fixed no-network and timeout texts, any other non-empty message is shown as it is, and an
 * empty one shows nothing.
 */
package com.quatevia.activitys;

import android.widget.Toast;

final class BDPhoneBindErrorTask implements Runnable {
	private BDPhoneActivity activity;

	BDPhoneBindErrorTask(BDPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.bindPhoneTask.getMessage().equals("neterror")) {
			Toast.makeText(activity, "当前无网络连接", Toast.LENGTH_SHORT).show();
		} else if (activity.bindPhoneTask.getMessage().equals("timeout")) {
			Toast.makeText(activity, "服务器连接超时", Toast.LENGTH_SHORT).show();
		} else if (activity.bindPhoneTask.getMessage() != null
				&& !activity.bindPhoneTask.getMessage().equals("")) {
			Toast.makeText(activity, activity.bindPhoneTask.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}
}

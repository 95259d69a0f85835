/*
 * Reports a failed VIP data load: "neterror" and "timeout" map to fixed no-network and timeout
 * toasts, any other non-empty message is shown verbatim, and an empty message shows nothing.
 */
package com.quatevia.activitys;

import android.widget.Toast;

final class VipErrorToastTask implements Runnable {
	private VipActivity activity;

	VipErrorToastTask(VipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.loadTask.getMessage().equals("neterror")) {
			Toast.makeText(activity, "当前无网络连接", Toast.LENGTH_SHORT).show();
		} else if (activity.loadTask.getMessage().equals("timeout")) {
			Toast.makeText(activity, "服务器连接超时", Toast.LENGTH_SHORT).show();
		} else if (activity.loadTask.getMessage() != null
				&& !activity.loadTask.getMessage().equals("")) {
			Toast.makeText(activity, activity.loadTask.getMessage(), Toast.LENGTH_SHORT)
					.show();
		}
	}
}

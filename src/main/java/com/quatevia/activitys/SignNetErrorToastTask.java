/*
 * Reports a failed sign-in record load: "neterror" gives the no-network toast, any other non-empty
 * message the timeout toast, and an empty message nothing.
 */
package com.quatevia.activitys;

import android.widget.Toast;

final class SignNetErrorToastTask implements Runnable {
	private SignActivity activity;

	SignNetErrorToastTask(SignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.signTask.getMessage().equals("neterror")) {
			Toast.makeText(activity, "当前无网络连接", Toast.LENGTH_SHORT).show();
		} else if (!activity.signTask.getMessage().equals("")) {
			Toast.makeText(activity, "服务器连接超时", Toast.LENGTH_SHORT).show();
		}
	}
}

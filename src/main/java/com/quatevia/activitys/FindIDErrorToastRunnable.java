package com.quatevia.activitys;

import android.widget.Toast;

/**
 * Failure of the code request: "neterror" and "timeout" get fixed texts, any other non-empty
 * message is shown as it is.
 */
final class FindIDErrorToastRunnable implements Runnable {
	private FindIDActivity activity;

	FindIDErrorToastRunnable(FindIDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// This reads sendCodeTask, so it serves only the code request; FindIdToastRunnable serves
		// the ID request.
		if (activity.sendCodeTask.getMessage().equals("neterror")) {
			Toast.makeText(activity, "当前无网络连接", Toast.LENGTH_SHORT).show();
		} else if (activity.sendCodeTask.getMessage().equals("timeout")) {
			Toast.makeText(activity, "服务器连接超时", Toast.LENGTH_SHORT).show();
		} else if (!activity.sendCodeTask.getMessage().equals("")) {
			// An empty message shows no toast at all.
			Toast.makeText(activity, activity.sendCodeTask.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}

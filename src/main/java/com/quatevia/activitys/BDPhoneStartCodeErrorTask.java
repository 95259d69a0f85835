package com.quatevia.activitys;

import android.widget.Toast;

/**
 * Maps the code request's message to a toast. "neterror" and "timeout" get fixed texts, and any
 * other non-empty message is shown as it is.
 */
final class BDPhoneStartCodeErrorTask implements Runnable {
	private BDPhoneStartActivity activity;

	BDPhoneStartCodeErrorTask(BDPhoneStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The code request's message must be non-null here, because the first equals call comes
		// before the null test.
		if (activity.sendCodeTask.getMessage().equals("neterror")) {
			Toast.makeText(activity, "当前无网络连接", Toast.LENGTH_SHORT).show();
		} else if (activity.sendCodeTask.getMessage().equals("timeout")) {
			Toast.makeText(activity, "服务器连接超时", Toast.LENGTH_SHORT).show();
		} else if (!activity.sendCodeTask.getMessage().equals("")
				&& activity.sendCodeTask.getMessage() != null) {
			// A server reason is shown as it is; an empty message shows no toast.
			Toast.makeText(activity, activity.sendCodeTask.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}
}

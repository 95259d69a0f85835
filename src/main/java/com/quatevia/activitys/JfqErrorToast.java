/*
 * Toasts why loading offers failed: "neterror" shows the no-connection text, any other non-empty
 * message shows the server-timeout text, and an empty message shows nothing.
 */
package com.quatevia.activitys;

import android.widget.Toast;

final class JfqErrorToast implements Runnable {

	private JFQActivity activity;


	JfqErrorToast(JFQActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		if (activity.offerLoadTask.getMessage().equals("neterror")) {
			Toast.makeText(activity, "当前无网络连接", Toast.LENGTH_SHORT).show();
		} else if (!activity.offerLoadTask.getMessage().equals("")) {
			Toast.makeText(activity, "服务器连接超时", Toast.LENGTH_SHORT).show();
		}
	}

}

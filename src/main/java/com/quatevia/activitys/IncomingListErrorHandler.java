/*
 * Shows the placeholder layout when the income list fails to load and toasts the cause: "neterror"
 * gives the no-connection text, any other non-empty message gives the server-timeout text, and an
 * empty message stays silent.
 */
package com.quatevia.activitys;

import android.view.View;
import android.widget.Toast;

final class IncomingListErrorHandler implements Runnable {

	private IncomingListActivity activity;


	IncomingListErrorHandler(IncomingListActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		activity.contentLayout.setVisibility(View.VISIBLE);
		if (activity.loadTask.getMessage().equals("neterror")) {
			Toast.makeText(activity, "当前无网络连接", Toast.LENGTH_SHORT).show();
		} else if (!activity.loadTask.getMessage().equals("")) {
			Toast.makeText(activity, "服务器连接超时", Toast.LENGTH_SHORT).show();
		}
	}

}

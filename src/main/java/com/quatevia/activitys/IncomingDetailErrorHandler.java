/*
 * Runs when loading the income detail page fails. It always shows the placeholder layout and
 * chooses its feedback from the load task's message.
 */
package com.quatevia.activitys;

import android.view.View;
import android.widget.Toast;

final class IncomingDetailErrorHandler implements Runnable {

	private IncomingDetailActivity activity;


	IncomingDetailErrorHandler(IncomingDetailActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		activity.contentLayout.setVisibility(View.VISIBLE);
		// A message of "neterror" means no connection; any other non-empty message is shown as a
		// server timeout.
		if (activity.loadTask.getMessage().equals("neterror")) {
			Toast.makeText(activity, "当前无网络连接", Toast.LENGTH_SHORT).show();
		} else if (!activity.loadTask.getMessage().equals("")) {
			Toast.makeText(activity, "服务器连接超时", Toast.LENGTH_SHORT).show();
		} else if (activity.items == null || activity.items.size() <= 0) {
			activity.headerText.setVisibility(View.VISIBLE);
		}
	}

}

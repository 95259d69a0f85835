/*
 * Binds loaded messages: it replaces the activity's list with the task's result, reveals the empty
 * view when that result is null or empty, and sets a new FeedbackAdapter each time.
 */
package com.quatevia.activitys;

import android.view.View;

import com.quatevia.adapter.FeedbackAdapter;

final class MyMessageLoader implements Runnable {

	private MyMessageActivity activity;


	MyMessageLoader(MyMessageActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		// Later deletes look up entries in this list by position, so it must stay the list the
		// adapter shows.
		activity.messages = activity.loadMessagesTask.getList();
		if (activity.messages == null || activity.messages.size() == 0) {
			activity.emptyView.setVisibility(View.VISIBLE);
		}
		activity.messageAdapter = new FeedbackAdapter(activity,
				activity.messages);
		activity.messageList.setAdapter(activity.messageAdapter);
	}

}

/*
 * Replaces the activity's task list with the loaded tasks and binds a new TaskAdapter. It shows
 * the empty view when the result is null or empty.
 */
package com.quatevia.activitys;

import android.view.View;

import com.quatevia.adapter.TaskAdapter;

final class DayworkLoadTask implements Runnable {
	private DayworkActivity activity;

	public DayworkLoadTask(DayworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.items = activity.loadTask.getTasks();
		if ((activity.items == null) || (activity.items.size() == 0)) {
			activity.emptyView.setVisibility(View.VISIBLE);
		}
		// The adapter is set whether or not any tasks arrived.
		activity.adapter = new TaskAdapter(activity, activity.items);
		activity.listView.setAdapter(activity.adapter);
	}
}

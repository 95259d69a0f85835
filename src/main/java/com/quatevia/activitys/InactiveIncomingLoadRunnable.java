package com.quatevia.activitys;

import android.view.View;

import com.quatevia.adapter.AppListAdapter;

/**
 * Binds the loaded app list; each reload on resume replaces the list, not appends to it.
 */
final class InactiveIncomingLoadRunnable implements Runnable {

	private InactiveIncomingActivity activity;


	InactiveIncomingLoadRunnable(InactiveIncomingActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		activity.items = activity.loadTask.getItems();
		// A null list counts as empty and shows the content layout.
		if (activity.items == null || activity.items.size() == 0) {
			activity.contentLayout.setVisibility(View.VISIBLE);
		} else {
			activity.contentLayout.setVisibility(View.GONE);
		}
		// The adapter is built even for a null or empty list, and it replaces the previous one.
		activity.adapter = new AppListAdapter(activity, activity.items);
		activity.listView.setAdapter(activity.adapter);
	}

}

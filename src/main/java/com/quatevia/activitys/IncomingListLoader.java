/*
 * Replaces the income list with the task's items rather than appending them, and binds a fresh
 * IncomeAdapter each time it runs.
 */
package com.quatevia.activitys;

import android.view.View;

import com.quatevia.adapter.IncomeAdapter;

final class IncomingListLoader implements Runnable {

	private IncomingListActivity activity;


	IncomingListLoader(IncomingListActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		activity.items = activity.loadTask.getItems();
		// A null or empty result reveals the placeholder layout; the adapter is still created over
		// that same result.
		if (activity.items == null || activity.items.size() == 0) {
			activity.contentLayout.setVisibility(View.VISIBLE);
		}
		activity.adapter = new IncomeAdapter(activity, activity.items);
		activity.listView.setAdapter(activity.adapter);
	}

}

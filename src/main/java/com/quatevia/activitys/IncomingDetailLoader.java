/*
 * Applies one fetched page of income detail rows to the activity. It appends the rows to the
 * shared item list, shows or hides the load-more footer, and then either refreshes the existing
 * adapter or builds the first one.
 */
package com.quatevia.activitys;

import android.view.View;

import com.quatevia.adapter.LogAdapter;

import java.util.ArrayList;
import java.util.HashMap;

final class IncomingDetailLoader implements Runnable {

	private IncomingDetailActivity activity;


	IncomingDetailLoader(IncomingDetailActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		ArrayList<HashMap<String, Object>> temp = activity.loadTask.getItems();
		// A full page is 10 rows, so a batch of 10 or more keeps the footer so that more can be
		// requested; a batch of 7, for example, hides it.
		if (temp.size() >= 10) {
			IncomingDetailActivity.setFooterVisible(activity, true);
		} else {
			IncomingDetailActivity.setFooterVisible(activity, false);
		}
		if (temp.size() > 0) {
			activity.items.addAll(temp);
		}
		if (activity.items != null && activity.items.size() != 0) {
			// After the first page the adapter already wraps items, so a change notification is
			// enough; on page 0 a new LogAdapter is created and the list's layout animation is
			// set.
			if (activity.page > 0) {
				activity.adapter.notifyDataSetChanged();
				activity.contentLayout.setVisibility(View.INVISIBLE);
			} else {
				activity.contentLayout.setVisibility(View.INVISIBLE);
				activity.listView.setLayoutAnimation(IncomingDetailActivity.createListAnimation(activity));
				activity.adapter = new LogAdapter(activity, activity.items);
				activity.listView.setAdapter(activity.adapter);
			}
		} else {
			activity.contentLayout.setVisibility(View.VISIBLE);
		}
		// The counter advances only when rows arrived, so an empty batch leaves page unchanged.
		if (temp != null && temp.size() > 0) {
			activity.page ++;
		}
	}

}

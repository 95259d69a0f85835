package com.quatevia.activitys;

import android.view.View;

import com.quatevia.adapter.LogAdapter;

import java.util.ArrayList;

/**
 * Appends one loaded page of disciples, shows "load more" after a full page of 10 and advances
 * the page when rows came back.
 */
final class DiscipleListUpdater implements Runnable
{
	private DiscipleDetailActivity activity;
	DiscipleListUpdater(DiscipleDetailActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void run()
	{
		ArrayList newItems = activity.task.getDetails();
		// Only a full page of 10 shows the footer; a shorter page is taken as the last one.
		DiscipleDetailActivity.setFooterVisible(activity, newItems.size() >= 10);
		if (newItems.size() > 0) {
			activity.disciples.addAll(newItems);
		}
		if (activity.disciples.size() != 0) {
			activity.container.setVisibility(View.INVISIBLE);
			// page still holds the page just loaded. 0 gets a new adapter and the entry animation,
			// and later pages only refresh.
			if (activity.page > 0) {
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.listView.setLayoutAnimation(DiscipleDetailActivity.createListAnimation(activity));
				activity.adapter = new LogAdapter(activity, activity.disciples);
				activity.listView.setAdapter(activity.adapter);
			}
		} else {
			activity.container.setVisibility(View.VISIBLE);
		}
		// Advanced last, because the page > 0 test above needs the old value.
		if (newItems.size() > 0) {
			activity.page += 1;
		}
	}
}

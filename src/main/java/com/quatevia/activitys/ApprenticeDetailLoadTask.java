/*
 * Appends one page of loaded detail records to the activity's list and updates the paging state.
 * It sets whether more pages exist, builds or refreshes the adapter, toggles the empty view and
 * advances the page counter.
 */
package com.quatevia.activitys;

import android.view.View;

import com.quatevia.adapter.LogAdapter;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
final class ApprenticeDetailLoadTask implements Runnable {
	private ApprenticeDetailActivity activity;

	ApprenticeDetailLoadTask(ApprenticeDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		ArrayList newItems = activity.loadTask.getDetails();
		// A full page is taken as 10 or more records: 10 returned sets hasMore to true, and 7 sets
		// it to false.
		if(newItems.size() >= 10){
			activity.setHasMore(true);
		} else {
			activity.setHasMore(false);
		}
		if(newItems.size() > 0){
			activity.items.addAll(newItems);
		}
		if(activity.items != null && activity.items.size() != 0){
			// Page 0 builds a fresh LogAdapter with the list layout animation. Later pages only
			// refresh the adapter that page 0 must already have set.
			if(activity.page > 0){
				activity.listAdapter.notifyDataSetChanged();
				activity.emptyView.setVisibility(View.INVISIBLE);
			}else{
				activity.emptyView.setVisibility(View.INVISIBLE);
				activity.listView.setLayoutAnimation(activity.getListAnimation());
				activity.listAdapter = new LogAdapter(activity, activity.items);
				activity.listView.setAdapter(activity.listAdapter);
			}
		}else{
			activity.emptyView.setVisibility(View.VISIBLE);
		}
		// 如果请求返回数据，页码增1
		if (newItems != null && newItems.size() > 0) {
			activity.page += 1;
		}
	}
}

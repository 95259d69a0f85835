package com.quatevia.activitys;

import android.view.View;

import com.quatevia.adapter.NoticeAdapter;

/**
 * Binds the loaded notices, or shows the empty view when there are none.
 */
final class NoticeLoader implements Runnable {
	private NoticeActivity activity;

	NoticeLoader(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The empty view is shown for an empty list, but the adapter is set either way.
		if (activity.loadTask.getNoticeList().size() == 0) {
			activity.emptyView.setVisibility(View.VISIBLE);
		}
		activity.noticeList.setAdapter(new NoticeAdapter(activity, activity.loadTask.getNoticeList()));
	}
}

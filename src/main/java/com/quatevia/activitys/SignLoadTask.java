/*
 * Takes the sign-in records from the finished load and binds a new SignInAdapter to the list. It
 * shows the empty view when the result is null or has no records.
 */
package com.quatevia.activitys;

import android.view.View;

import com.quatevia.adapter.SignInAdapter;

final class SignLoadTask implements Runnable {
	private SignActivity activity;

	SignLoadTask(SignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.signRecords = activity.signTask.getRecords();
		if (activity.signRecords == null || activity.signRecords.size() == 0) {
			activity.emptyView.setVisibility(View.VISIBLE);
		}
		activity.signAdapter = new SignInAdapter(activity, activity.signRecords);
		activity.signList.setAdapter(activity.signAdapter);
	}
}

package com.quatevia.activitys;

import com.quatevia.adapter.GradeAdapter;

import java.util.HashMap;

/**
 * Builds the grade list from the loaded user stats together with the activity's level table.
 */
@SuppressWarnings("rawtypes")
final class VipLoadTask implements Runnable {
	private VipActivity activity;

	VipLoadTask(VipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HashMap userStats = activity.loadTask.getLevels();
		// A new adapter is made on every load, so the list is replaced rather than merged.
		activity.adapter = new GradeAdapter(activity, userStats, activity.getLevelRows());
		activity.listView.setAdapter(activity.adapter);
	}
}

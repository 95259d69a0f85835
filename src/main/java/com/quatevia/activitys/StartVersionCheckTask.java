/*
 * Passes the update task's result to the activity's handleUpdateInfo and logs its "version" entry.
 * A null or empty result is ignored.
 */
package com.quatevia.activitys;

import com.quatevia.utils.Logger;

import java.util.HashMap;

final class StartVersionCheckTask implements Runnable {
	private StartActivity activity;

	StartVersionCheckTask(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HashMap updateInfo = activity.updateTask.getResult();
		if (updateInfo != null && updateInfo.size() > 0) {
			Logger.log("success", (String) updateInfo.get("version"));
			activity.handleUpdateInfo(updateInfo);
		}
	}
}

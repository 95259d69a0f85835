/*
 * After a successful bind, stores in the "User" preferences that the phone is bound, along with
 * the entered number. It then shows a Dialog_DB titled with the task's message, whose OK button
 * BDPhoneDialogOkListener handles.
 */
package com.quatevia.activitys;

import android.content.Context;

import com.quatevia.views.Dialog_DB;

final class BDPhoneBindTask implements Runnable {
	/**
	 * Package-visible so the OK listener can reach the activity through this task.
	 */
	BDPhoneActivity activity;

	BDPhoneBindTask(BDPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.getSharedPreferences("User", Context.MODE_PRIVATE).edit()
				.putBoolean("isbinding", true)
				.putString("phone", activity.phoneInput.getText().toString())
				.commit();
		Dialog_DB dialog = new Dialog_DB(activity);
		dialog.setTitle(activity.bindPhoneTask.getMessage());
		dialog.setOkButton(new BDPhoneDialogOkListener(this, dialog));
		dialog.show();
	}
}

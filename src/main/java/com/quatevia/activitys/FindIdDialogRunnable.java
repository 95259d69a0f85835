package com.quatevia.activitys;

import android.view.View;

import com.quatevia.views.Dialog_DB;

/**
 * Success of the ID request: shows the server message, which holds the ID, until OK is pressed.
 */
final class FindIdDialogRunnable implements Runnable, View.OnClickListener {
	private FindIDActivity activity;
	private Dialog_DB dialog;

	FindIdDialogRunnable(FindIDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Each run makes a new dialog, and the field keeps it so onClick dismisses that one.
		dialog = new Dialog_DB(activity);
		dialog.setTitle(activity.verifyCodeTask.getMessage());
		dialog.setOkButton(this);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// OK closes only the dialog; the screen stays open.
		dialog.dismiss();
	}
}

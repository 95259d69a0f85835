package com.quatevia.activitys;

import android.view.View;

/**
 * OK button of the no-prize dialog: closes it.
 */
final class LotteryResultDialogListener implements View.OnClickListener {
	private LotteryActivity activity;

	LotteryResultDialogListener(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only closes the dialog.
		activity.prizeDialog.dismiss();
	}
}

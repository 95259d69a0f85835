package com.quatevia.activitys;

import android.view.View;

/**
 * OK button of the cash prize dialog: closes it.
 */
final class LotteryMoneyDialogListener implements View.OnClickListener {
	private LotteryActivity activity;

	LotteryMoneyDialogListener(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only closes the dialog.
		activity.prizeDialog.dismiss();
	}
}

package com.quatevia.activitys;

import android.view.View;

/**
 * Closes the owning activity when clicked.
 */
final class FinishClickListener implements View.OnClickListener {

	private ExchangeRecordsActivity activity;

	FinishClickListener(ExchangeRecordsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.finish();
	}
}

/*
 * Confirm button of the exchange dialog that an Alipay withdrawal shows when the server result is
 * "1". It dismisses the dialog and finishes the activity with result code 1002.
 */
package com.quatevia.activitys;

import android.content.Intent;
import android.view.View;

import com.quatevia.views.Dialog_exchange;

final class ExchangeDialogConfirmListener implements View.OnClickListener {

	private InputAlipayWithdrawResult withdraw;
	private final Dialog_exchange dialog;


	ExchangeDialogConfirmListener(InputAlipayWithdrawResult withdraw, Dialog_exchange dialog) {
		this.withdraw = withdraw;
		this.dialog = dialog;
	}


	@Override
	public final void onClick(View arg0) {
		dialog.dismiss();
		// The code and the empty Intent match the plain dialog's confirm, so the caller cannot
		// tell the two outcomes apart by the result.
		Intent intent = new Intent();
		withdraw.activity.setResult(1002, intent);
		withdraw.activity.finish();
	}

}

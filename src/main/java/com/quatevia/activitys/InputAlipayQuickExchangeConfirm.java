/*
 * Confirm button of the exchange dialog that a quick Alipay withdrawal shows when the result is
 * "1". It dismisses the dialog and finishes the activity with result code 1002.
 */
package com.quatevia.activitys;

import android.content.Intent;
import android.view.View;

import com.quatevia.views.Dialog_exchange;

final class InputAlipayQuickExchangeConfirm implements View.OnClickListener {

	private InputAlipayQuickWithdrawResult withdraw;
	private final Dialog_exchange dialog;


	InputAlipayQuickExchangeConfirm(InputAlipayQuickWithdrawResult withdraw, Dialog_exchange dialog) {
		this.withdraw = withdraw;
		this.dialog = dialog;
	}


	@Override
	public final void onClick(View arg0) {
		dialog.dismiss();
		Intent intent = new Intent();
		// The code and the empty Intent match the plain dialog's confirm, so the caller cannot
		// tell the outcomes apart by the result.
		withdraw.activity.setResult(1002, intent);
		withdraw.activity.finish();
	}

}

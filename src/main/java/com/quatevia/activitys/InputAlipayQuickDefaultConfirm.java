/*
 * Confirm button of the plain success dialog after a quick Alipay withdrawal. It dismisses the
 * dialog, then ends the activity with result code 1002 and an empty Intent.
 */
package com.quatevia.activitys;

import android.content.Intent;
import android.view.View;

import com.quatevia.views.DefaultDialog;

final class InputAlipayQuickDefaultConfirm implements View.OnClickListener {

	private InputAlipayQuickWithdrawResult withdraw;
	private final DefaultDialog dialog;


	InputAlipayQuickDefaultConfirm(InputAlipayQuickWithdrawResult withdraw, DefaultDialog dialog) {
		this.withdraw = withdraw;
		this.dialog = dialog;
	}


	@Override
	public final void onClick(View arg0) {
		dialog.dismiss();
		Intent intent = new Intent();
		// The launching screen receives 1002 in onActivityResult with no extras.
		withdraw.activity.setResult(1002, intent);
		withdraw.activity.finish();
	}

}

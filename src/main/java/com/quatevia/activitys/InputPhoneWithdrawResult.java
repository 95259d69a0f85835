/*
 * Runs after a successful phone withdrawal and shows one of two titled dialogs; each dialog's
 * confirm button ends the activity with result 1002.
 */
package com.quatevia.activitys;

import com.quatevia.views.DefaultDialog;
import com.quatevia.views.Dialog_exchange;

final class InputPhoneWithdrawResult implements Runnable {

	/**
	 * Read by the confirm listeners to set the result and finish the activity.
	 */
	InputPhoneActivity activity;


	InputPhoneWithdrawResult(InputPhoneActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		// A result of exactly "1" picks the exchange dialog with the review notice; any other
		// value gets the plain dialog with the recharge-success title.
		if (activity.withdrawTask.getResult().equals("1")) {
			Dialog_exchange dialog = new Dialog_exchange(activity);
			dialog.setTitle("兑换申请成功，审核通过后您将");
			dialog.setOkButton(new InputPhoneExchangeConfirm(this, dialog));
			dialog.show();
		} else {
			DefaultDialog dialog = new DefaultDialog(activity);
			dialog.setTitle("话费充值申请成功！");
			dialog.setOkButton(new InputPhoneDefaultConfirm(this, dialog));
			dialog.show();
		}
	}

}

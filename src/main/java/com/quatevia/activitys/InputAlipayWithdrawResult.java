/*
 * Runs after a successful Alipay withdrawal submit and shows one of two dialogs; each dialog's
 * confirm button ends the activity with result 1002.
 */
package com.quatevia.activitys;

import com.quatevia.views.DefaultDialog;
import com.quatevia.views.Dialog_exchange;

final class InputAlipayWithdrawResult implements Runnable {

	/**
	 * Read by the confirm listeners to set the result and finish the activity.
	 */
	InputAlipayActivity activity;


	InputAlipayWithdrawResult(InputAlipayActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		// A result of exactly "1" picks the exchange dialog; any other value gets the plain dialog
		// with the pending-review title.
		if (activity.submitTask.getResult().equals("1")) {
			Dialog_exchange dialog = new Dialog_exchange(activity);
			dialog.setOkButton(new ExchangeDialogConfirmListener(this, dialog));
			dialog.show();
		} else {
			DefaultDialog dialog = new DefaultDialog(activity);
			dialog.setTitle("提现申请成功，审核通过后到帐");
			dialog.setOkButton(new DefaultDialogConfirmListener(this, dialog));
			dialog.show();
		}
	}

}

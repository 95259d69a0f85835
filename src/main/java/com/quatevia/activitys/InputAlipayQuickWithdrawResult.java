/*
 * Runs after a successful quick Alipay withdrawal submit and shows one of two dialogs; each
 * dialog's confirm button ends the activity with result 1002.
 */
package com.quatevia.activitys;

import com.quatevia.views.DefaultDialog;
import com.quatevia.views.Dialog_exchange;

final class InputAlipayQuickWithdrawResult implements Runnable {

	/**
	 * Read by the confirm listeners to set the result and finish the activity.
	 */
	InputAlipayQuickActivity activity;


	InputAlipayQuickWithdrawResult(InputAlipayQuickActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		// A result of exactly "1" picks the exchange dialog; any other value, such as "0", gets
		// the plain dialog titled with the pending-review notice.
		if (activity.submitTask.getResult().equals("1")) {
			Dialog_exchange dialog = new Dialog_exchange(activity);
			dialog.setOkButton(new InputAlipayQuickExchangeConfirm(this, dialog));
			dialog.show();
		} else {
			DefaultDialog dialog = new DefaultDialog(activity);
			dialog.setTitle("提现申请成功，审核通过后到帐");
			dialog.setOkButton(new InputAlipayQuickDefaultConfirm(this, dialog));
			dialog.show();
		}
	}

}

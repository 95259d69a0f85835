/*
 * Picks the dialog by the withdrawal task's result: "1" means paid at once, and any other result
 * means the request awaits review. Both dialogs close through InputResultConfirmListener.
 */
package com.quatevia.activitys;

import com.quatevia.views.DefaultDialog;
import com.quatevia.views.Dialog_exchange;

/**
 * Shows the outcome dialog after a WeChat withdrawal request.
 */
final class InputWeixinExchangeRunnable implements Runnable {

	private InputWeixinActivity activity;


	InputWeixinExchangeRunnable(InputWeixinActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		// The task must hold a result before this runs, since equals is called on it.
		if (activity.withdrawTask.getResult().equals("1")) {
			Dialog_exchange dialog = new Dialog_exchange(activity);
			dialog.setTitle("微信提现成功！");
			dialog.setOkButton(new InputResultConfirmListener(activity, dialog));
			dialog.show();
		} else {
			DefaultDialog dialog = new DefaultDialog(activity);
			dialog.setTitle("提现申请成功，审核通过后到帐");
			dialog.setOkButton(new InputResultConfirmListener(activity, dialog));
			dialog.show();
		}
	}

}

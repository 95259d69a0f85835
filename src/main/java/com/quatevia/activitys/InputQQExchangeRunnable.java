/*
 * Success callback for the QQ coin withdrawal: it picks a dialog from withdrawTask's result and
 * gives each dialog an InputResultConfirmListener to close it and return to the caller.
 */
package com.quatevia.activitys;

import com.quatevia.views.DefaultDialog;
import com.quatevia.views.Dialog_exchange;

/**
 * Shows the outcome dialog after a QQ coin exchange request.
 */
final class InputQQExchangeRunnable implements Runnable {

	private InputQQActivity activity;


	InputQQExchangeRunnable(InputQQActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		// Only the result "1" gets the exchange dialog with the success title; any other value
		// gets the default dialog that announces review.
		if (activity.withdrawTask.getResult().equals("1")) {
			Dialog_exchange dialog = new Dialog_exchange(activity);
			dialog.setTitle("Q币兑换成功！");
			dialog.setOkButton(new InputResultConfirmListener(activity, dialog));
			dialog.show();
		} else {
			DefaultDialog dialog = new DefaultDialog(activity);
			dialog.setTitle("Q币兑换申请成功，审核通过后到帐");
			dialog.setOkButton(new InputResultConfirmListener(activity, dialog));
			dialog.show();
		}
	}

}

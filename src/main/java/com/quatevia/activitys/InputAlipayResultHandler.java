/*
 * Handles a failed withdrawal submit on the Alipay screen. Known network results become toasts,
 * other non-empty text goes into the tip view, and an empty result changes no text.
 */
package com.quatevia.activitys;

import android.widget.Toast;

import com.quatevia.R;

final class InputAlipayResultHandler implements Runnable {

	private InputAlipayActivity activity;


	InputAlipayResultHandler(InputAlipayActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		if (activity.submitTask.getResult().equals("neterror")) {
			Toast.makeText(activity, "当前无网络连接", Toast.LENGTH_SHORT).show();
		} else if (activity.submitTask.getResult().equals("timeout")) {
			Toast.makeText(activity, "服务器连接超时", Toast.LENGTH_SHORT).show();
		} else if (activity.submitTask.getResult().equals("")
				|| activity.submitTask.getResult() == null) {
		} else {
			// Server text is placed inline in the tip view rather than shown as a toast.
			activity.tipView.setText(activity.submitTask.getResult());
		}
		// Runs in every branch, so the submit button can be pressed again after any failure.
		activity.findViewById(R.id.WithdrawInput_Submit).setClickable(true);
	}

}

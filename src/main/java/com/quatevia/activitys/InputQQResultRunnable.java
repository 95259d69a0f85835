/*
 * Failure callback for the QQ coin withdrawal; it reads withdrawTask's result.
 */
package com.quatevia.activitys;

import android.widget.Toast;

import com.quatevia.R;

/**
 * Reports a failed QQ coin exchange, then allows the submit button again.
 */
final class InputQQResultRunnable implements Runnable {

	private InputQQActivity activity;


	InputQQResultRunnable(InputQQActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		if (activity.withdrawTask.getResult().equals("neterror")) {
			Toast.makeText(activity, "当前无网络连接", Toast.LENGTH_SHORT).show();
		} else if (activity.withdrawTask.getResult().equals("timeout")) {
			Toast.makeText(activity, "服务器连接超时", Toast.LENGTH_SHORT).show();
		} else if (!activity.withdrawTask.getResult().equals("")) {
			// Server text goes into the tip line instead of a toast, so it stays visible beside
			// the form.
			activity.tipView.setText(activity.withdrawTask.getResult());
		}
		// Runs on every branch, so the submit button can be pressed again whatever the error.
		activity.findViewById(R.id.alipay_exchange).setClickable(true);
	}

}

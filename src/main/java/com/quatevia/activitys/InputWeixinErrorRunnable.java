/*
 * Takes the failure text from the task of the given step. The two network codes become toasts, any
 * other non-empty text goes to the tip line, and submitting is unlocked.
 */
package com.quatevia.activitys;

import android.widget.Toast;

import com.quatevia.R;

/**
 * Reports a failed request of the WeChat screen (step 0 bind, 1 code, 2 withdrawal), then allows
 * the submit button again.
 */
final class InputWeixinErrorRunnable implements Runnable {

	private InputWeixinActivity activity;
	private int step;


	InputWeixinErrorRunnable(InputWeixinActivity activity, int step) {
		this.activity = activity;
		this.step = step;
	}


	@Override
	public final void run() {
		// Any step other than 0 or 1 reads the withdrawal task, as step 2 does.
		String message = step == 0 ? activity.openIdTask.getMessage()
				: step == 1 ? activity.sendCodeTask.getResult() : activity.withdrawTask.getResult();
		if (message.equals("neterror")) {
			Toast.makeText(activity, "当前无网络连接", Toast.LENGTH_SHORT).show();
		} else if (message.equals("timeout")) {
			Toast.makeText(activity, "服务器连接超时", Toast.LENGTH_SHORT).show();
		} else if (!message.equals("")) {
			activity.tipView.setText(message);
		}
		activity.findViewById(R.id.btn_exchange_begin).setClickable(true);
	}

}

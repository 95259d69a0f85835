/*
 * Reports a failed send-code request on the Alipay screen. "neterror" and "timeout" map to fixed
 * toasts, an empty result shows nothing, and any other text is toasted as the server's own
 * message.
 */
package com.quatevia.activitys;

import android.widget.Toast;

final class InputAlipayErrorHandler implements Runnable {

	private InputAlipayActivity activity;


	InputAlipayErrorHandler(InputAlipayActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		if (activity.sendCodeTask.getResult().equals("neterror")) {
			Toast.makeText(activity, "当前无网络连接", Toast.LENGTH_SHORT).show();
		} else if (activity.sendCodeTask.getResult().equals("timeout")) {
			Toast.makeText(activity, "服务器连接超时", Toast.LENGTH_SHORT).show();
		} else if (activity.sendCodeTask.getResult().equals("")
				|| activity.sendCodeTask.getResult() == null) {
		} else {
			// In this branch the result string itself is shown to the user.
			Toast.makeText(activity, activity.sendCodeTask.getResult(), Toast.LENGTH_SHORT).show();
		}
	}

}

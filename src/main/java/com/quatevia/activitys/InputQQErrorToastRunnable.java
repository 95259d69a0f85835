/*
 * Failure callback for InputQQActivity's code request; it reads the task's result string, not a
 * message, to pick the toast.
 */
package com.quatevia.activitys;

import android.widget.Toast;

/**
 * Reports a failed verification code request on the QQ screen.
 */
final class InputQQErrorToastRunnable implements Runnable {

	private InputQQActivity activity;


	InputQQErrorToastRunnable(InputQQActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		if (activity.sendCodeTask.getResult().equals("neterror")) {
			Toast.makeText(activity, "当前无网络连接", Toast.LENGTH_SHORT).show();
		} else if (activity.sendCodeTask.getResult().equals("timeout")) {
			Toast.makeText(activity, "服务器连接超时", Toast.LENGTH_SHORT).show();
		} else if (!activity.sendCodeTask.getResult().equals("")) {
			Toast.makeText(activity, activity.sendCodeTask.getResult(), Toast.LENGTH_SHORT).show();
		}
	}

}

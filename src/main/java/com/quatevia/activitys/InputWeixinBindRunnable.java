/*
 * Runs once the server accepts the WeChat binding: it stores the account, shows the server's
 * message, then opens the account view.
 */
package com.quatevia.activitys;

import android.content.Context;
import android.widget.Toast;

/**
 * Keeps the WeChat account the server accepted and shows the withdrawal form.
 */
final class InputWeixinBindRunnable implements Runnable {

	private InputWeixinActivity activity;


	InputWeixinBindRunnable(InputWeixinActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		// The stored openid is the input field's trimmed text as it reads when this runs.
		activity.getSharedPreferences("User", Context.MODE_PRIVATE).edit()
				.putString("openid", activity.weixinEdit.getText().toString().trim()).commit();
		Toast.makeText(activity, activity.openIdTask.getMessage(), Toast.LENGTH_SHORT).show();
		activity.showAccount();
	}

}

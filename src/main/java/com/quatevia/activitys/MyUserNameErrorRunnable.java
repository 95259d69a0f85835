package com.quatevia.activitys;

import android.widget.Toast;

import com.quatevia.R;

/**
 * The nickname was not changed; SetNameTask keeps no message, so a fixed text is shown.
 */
final class MyUserNameErrorRunnable implements Runnable {
	private MyUserActivity activity;

	/**
	 * Runs with no state of its own, so every failed change shows this same fixed toast.
	 */
	MyUserNameErrorRunnable(MyUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity, activity.getString(R.string.account_nickname_error), Toast.LENGTH_SHORT).show();
	}
}

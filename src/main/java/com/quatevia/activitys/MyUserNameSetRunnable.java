package com.quatevia.activitys;

import android.content.Context;
import android.widget.Toast;

import com.quatevia.R;

/**
 * The server took the new nickname: it is stored, shown, and reported to the caller.
 */
final class MyUserNameSetRunnable implements Runnable {
	private MyUserActivity activity;

	MyUserNameSetRunnable(MyUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The trimmed dialog text is read once and used both for storage and for display.
		String nickname = activity.nickDialog.getEditText().trim();
		activity.getSharedPreferences("User", Context.MODE_PRIVATE).edit().putString("nickname", nickname).commit();
		activity.nicknameText.setText(nickname);
		activity.nickDialog.dismiss();
		// Result code 1001 is what the caller receives when this activity finishes.
		activity.setResult(1001);
		Toast.makeText(activity, activity.getString(R.string.account_nickname_ok), Toast.LENGTH_SHORT).show();
	}
}

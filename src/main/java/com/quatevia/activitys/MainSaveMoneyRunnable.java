package com.quatevia.activitys;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;

/**
 * Saves each reward amount of the money reply in the "User" preferences under its key plus "_m"
 * (sign_m, wsign_m, friend_m, ...), where the other screens read them.
 */
final class MainSaveMoneyRunnable implements Runnable {

	private MainActivity activity;

	MainSaveMoneyRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		SharedPreferences.Editor editor = this.activity.getSharedPreferences("User", Context.MODE_PRIVATE).edit();
		Iterator it = this.activity.loadTask.getInfo().entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			// Values must be Strings, or the cast throws. For example, "sign" with "0.5" is saved
			// as "sign_m" = "0.5".
			editor.putString(entry.getKey() + "_m", (String) entry.getValue());
		}
		// One commit for all keys.
		editor.commit();
	}
}

/*
 * Handles OK on the start-up bind dialog by dismissing it. On a first launch it sets "isFirstIn"
 * to false in "first_pref" and opens GuideActivity; otherwise it opens MainActivity. The bind
 * screen finishes either way.
 */
package com.quatevia.activitys;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quatevia.views.Dialog_DB;

final class BDPhoneStartDialogOkListener implements View.OnClickListener {
	private final Dialog_DB dialog;
	private BDPhoneStartBindTask bindTask;

	BDPhoneStartDialogOkListener(BDPhoneStartBindTask bindTask,
			Dialog_DB dialog) {
		this.bindTask = bindTask;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		Intent intent;
		if (this.bindTask.activity.firstLaunch) {
			// commit stores isFirstIn as false synchronously, before the guide screen is started.
			this.bindTask.activity.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit()
					.putBoolean("isFirstIn", false).commit();
			intent = new Intent(this.bindTask.activity, GuideActivity.class);
		} else {
			intent = new Intent(this.bindTask.activity, MainActivity.class);
		}
		this.bindTask.activity.startActivity(intent);
		this.bindTask.activity.finish();
	}
}

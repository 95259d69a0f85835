/*
 * Handles OK on the bind-success dialog by dismissing it. It opens MainActivity unless the bind
 * screen was launched with the "intent" extra set to "input", and always finishes the bind screen.
 */
package com.quatevia.activitys;

import android.content.Intent;
import android.view.View;

import com.quatevia.views.Dialog_DB;

final class BDPhoneDialogOkListener implements View.OnClickListener {
	private final Dialog_DB dialog;
	private BDPhoneBindTask bindTask;

	BDPhoneDialogOkListener(BDPhoneBindTask bindTask, Dialog_DB dialog) {
		this.bindTask = bindTask;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		// 从输入页进入时不跳转主页
		if (((this.bindTask.activity
				.getIntent().getStringExtra("intent")) == null)
				|| !(this.bindTask.activity
						.getIntent().getStringExtra("intent")
						.equals("input"))) {
			Intent intent = new Intent(this.bindTask.activity, MainActivity.class);
			this.bindTask.activity.startActivity(intent);
		}
		this.bindTask.activity.finish();
	}
}

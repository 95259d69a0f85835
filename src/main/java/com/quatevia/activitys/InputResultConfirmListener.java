package com.quatevia.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Confirms a result dialog of the QQ or WeChat screen and returns result code 1002 to the caller.
 */
final class InputResultConfirmListener implements View.OnClickListener {

	private Activity activity;
	private final Dialog dialog;


	InputResultConfirmListener(Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}


	@Override
	public final void onClick(View arg0) {
		// Dismissed before finish, so the dialog is not left on a closing window.
		dialog.dismiss();
		// Both outcomes send 1002, so the caller cannot tell a finished exchange from one under
		// review.
		activity.setResult(1002, new Intent());
		activity.finish();
	}

}

/*
 * Dialog button that first dismisses the dialog and then finishes the start screen, ending the
 * start-up flow at that point.
 */
package com.quatevia.activitys;

import android.content.DialogInterface;

final class StartExitClickListener implements
		DialogInterface.OnClickListener {

	private StartActivity activity;

	StartExitClickListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.finish();
	}
}

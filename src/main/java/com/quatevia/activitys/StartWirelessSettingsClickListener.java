/*
 * Dialog button that opens the system wireless settings through the given context, then dismisses
 * the dialog and finishes the start screen.
 */
package com.quatevia.activitys;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class StartWirelessSettingsClickListener implements
		DialogInterface.OnClickListener {
	private final Context context;

	private StartActivity activity;

	StartWirelessSettingsClickListener(StartActivity activity,
			Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The settings screen is started before finish, so it opens as the start activity closes.
		this.context.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
		dialog.dismiss();
		this.activity.finish();
	}
}

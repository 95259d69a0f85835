/*
 * Dialog button whose effect depends on the update info's "force_update" value. Only "1" dismisses
 * the update dialog and exits the process; null, empty or any other value continues through
 * navigateNext.
 */
package com.quatevia.activitys;

import android.content.DialogInterface;

import java.util.HashMap;

final class StartForceUpdateClickListener implements
		DialogInterface.OnClickListener {
	private final HashMap updateInfo;

	private StartActivity activity;

	StartForceUpdateClickListener(StartActivity activity,
			HashMap updateInfo) {
		this.activity = activity;
		this.updateInfo = updateInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String forceUpdate = (String) updateInfo.get("force_update");
		// Example: "0" or a missing key goes to navigateNext, while "1" reaches System.exit(0).
		if ((forceUpdate == null) || (forceUpdate.equals(""))
				|| (!forceUpdate.equals("1"))) {
			this.activity.navigateNext(updateInfo);
			return;
		}
		this.activity.updateDialog.dismiss();
		System.exit(0);
	}
}

package com.quatevia.activitys;

import android.content.Intent;
import android.view.View;

/**
 * When the page was opened from "lock", the main screen is started before this page closes, so the
 * user lands there.
 */
final class DetailWebViewBackClickListener implements View.OnClickListener {

	private DetailWebView activity;

	DetailWebViewBackClickListener(DetailWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ((this.activity.fromSource != null)
				&& (this.activity.fromSource.equals("lock"))) {
			Intent intent = new Intent(this.activity, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.activity.startActivity(intent);
		}
		activity.finish();
	}
}

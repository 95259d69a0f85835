/*
 * Back button handler for the detail web page. When the page was opened with fromSource "lock", it
 * first starts MainActivity in a new task with the activities above it cleared; it always finishes
 * the page.
 */
package com.quatevia.activitys;

import android.content.Intent;
import android.view.View;

final class DetailWebViewBackClickListener implements View.OnClickListener {

	private DetailWebView webView;

	DetailWebViewBackClickListener(DetailWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onClick(View v) {
		if ((this.webView.fromSource != null)
				&& (this.webView.fromSource.equals("lock"))) {
			Intent intent = new Intent(this.webView, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.webView.startActivity(intent);
		}
		webView.finish();
	}
}

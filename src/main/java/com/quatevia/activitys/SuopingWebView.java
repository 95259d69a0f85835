package com.quatevia.activitys;

import android.os.Bundle;
import android.webkit.WebView;

import com.quatevia.R;
import com.quatevia.task.ReadNewTask;
import com.quatevia.utils.DeviceInfo;
import com.quatevia.views.progress.IndicatorProgress;

/**
 * The lock-screen tutorial page from the extra "newread", with back and reload buttons; opening it
 * reports the page read through ReadNewTask.
 */
public class SuopingWebView extends BaseActivity {
	private WebView webView;
	IndicatorProgress progress;

	/**
	 * Loads the page again behind the progress dialog, which SuopingWebViewClient dismisses.
	 */
	final void loadPage() {
		// The dialog is created once and reused, so repeated reloads never stack dialogs.
		if (progress == null) {
			progress = new IndicatorProgress(this);
		}
		if (!progress.isShowing()) {
			progress.show();
		}
		webView.loadUrl(getIntent().getStringExtra("newread"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_webview);
		webView = (WebView) findViewById(R.id.detailwebview);
		webView.setWebViewClient(new SuopingWebViewClient(this));
		findViewById(R.id.detail_webview_back).setOnClickListener(new SuopingBackClickListener(this));
		findViewById(R.id.detail_webview_close).setOnClickListener(new SuopingRetryClickListener(this));
		loadPage();

		// The read report is sent once per creation, not on each reload.
		new ReadNewTask(this, "imei=" + DeviceInfo.getDeviceUuid(this),
				new SuopingEmptyTask(this), new SuopingNoopTask(this)).execute();
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed here so it does not outlive the activity's window.
		if (progress != null) {
			progress.dismiss();
		}
		super.onDestroy();
	}
}

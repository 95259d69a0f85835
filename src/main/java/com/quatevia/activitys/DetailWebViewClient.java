package com.quatevia.activitys;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.quatevia.utils.Logger;

final class DetailWebViewClient extends WebViewClient {
	private boolean firstPage = true;

	private DetailWebView activity;

	DetailWebViewClient(DetailWebView activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		Log.d("onPageFinished", url);
		super.onPageFinished(view, url);
		if (activity.progressDialog != null)
			activity.progressDialog.dismiss();

		if (firstPage)
			firstPage = false;
	}

	@Override
	public final void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Logger.log("onReceiveError", description + "url:" + failingUrl);
		if (activity.progressDialog != null)
			activity.progressDialog.dismiss();

		Toast.makeText(activity, "页面加载失败", Toast.LENGTH_SHORT).show();
	}
}

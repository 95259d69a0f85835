/*
 * Closes the detail activity's progress dialog when the web view finishes a page or fails to load
 * one. On failure it also shows a short toast saying the page failed to load. The owning
 * DetailWebView is held so its progressDialog field can be reached and so it can serve as the
 * toast's context.
 */
package com.quatevia.activitys;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.quatevia.utils.Logger;

final class DetailWebViewClient extends WebViewClient {
	/**
	 * Cleared by the first finished page and never set back to true in this class.
	 */
	private boolean firstPage = true;

	private DetailWebView detailView;

	DetailWebViewClient(DetailWebView detailView) {
		this.detailView = detailView;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		Log.d("onPageFinished", url);
		super.onPageFinished(view, url);
		if (detailView.progressDialog != null)
			detailView.progressDialog.dismiss();

		if (firstPage)
			firstPage = false;
	}

	@Override
	public final void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Logger.log("onReceiveError", description + "url:" + failingUrl);
		if (detailView.progressDialog != null)
			detailView.progressDialog.dismiss();

		Toast.makeText(detailView, "页面加载失败", Toast.LENGTH_SHORT).show();
	}
}

/*
 * A Runnable whose run does nothing; the web view argument is not kept.
 */
package com.quatevia.activitys;

final class SuopingNoopTask implements Runnable {
	SuopingNoopTask(SuopingWebView webView) {
		super();
	}

	public void run() {
	}
}

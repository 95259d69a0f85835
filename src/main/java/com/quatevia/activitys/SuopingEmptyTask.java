/*
 * A Runnable whose run does nothing; the web view argument is not stored.
 */
package com.quatevia.activitys;

final class SuopingEmptyTask implements Runnable {
	SuopingEmptyTask(SuopingWebView webView) {
		super();
	}

	public void run() {
	}
}

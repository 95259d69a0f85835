/*
 * Base for signed GET tasks. request joins the shared base parameters with the caller's params,
 * appends an HMAC checksum of that query, and prefixes the subclass's baseUrl path. onPostExecute
 * treats null, "neterror", "timeout" or any exception from parseResponse as failure and runs
 * onFailure. Subclasses parse the body and run onSuccess themselves.
 */
package com.quatevia.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.quatevia.data.CommonUtil;
import com.quatevia.utils.ApiUrls;
import com.quatevia.utils.HmacSigner;
import com.quatevia.views.ProgressManager;

public abstract class BaseTask extends AsyncTask {

	private String tag;
	private String params;
	protected String baseUrl = "";

	protected Runnable onSuccess;
	private Runnable onFailure;
	private Context context;

	/**
	 * Runs on the main thread with the raw body; any exception it throws leads to onFailure.
	 */
	protected abstract void parseResponse(String response);

	private ProgressManager progress;
	/**
	 * onPreExecute reads this, so a subclass must clear it before execute, as LuckTask does in its
	 * constructor.
	 */
	boolean showProgress = true;

	public BaseTask(Context context, String params, Runnable onSuccess,
			Runnable onFailure) {
		this.tag = getClass().getName();
		this.context = context;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
		this.params = params;

		Log.i("", "---------------------------" + tag);
	}

	private String request() {
		String result;
		try {
			String url = new StringBuffer().append(ApiUrls.getBaseParams(this.context)).append("&")
					.append(this.params).toString();

			StringBuffer sb = new StringBuffer();
			sb.append(baseUrl);
			sb.append(url);
			// Only the query is signed, not baseUrl: with baseUrl "play/luck.do?" and query q, the
			// request is "play/luck.do?q&checksum=sign(q)".
			sb.append("&checksum=" + HmacSigner.sign(url));

			result = CommonUtil.get(this.context, sb.toString(), null);

		} catch (Exception e) {
			// The exception message replaces the body; when that message is null, onPostExecute
			// fails at once.
			result = e.getMessage();
		}
		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return request();
	}

	@Override
	protected void onCancelled() {
		if (showProgress && this.progress != null)
			this.progress.dissMiss();
	}

	@Override
	protected void onPostExecute(Object result) {
		// With no context, neither callback runs and the progress indicator is left alone.
		if (this.context == null)
			return;
		if (showProgress) {
			if (this.progress != null) {
				this.progress.dissMiss();
			}
		}

		String pResult = (String) result;
		try {
			if (pResult == null) {
				throw new Exception();
			}

			if (pResult.equals("neterror") || pResult.equals("timeout")) {
				throw new Exception();
			}

			parseResponse(pResult);

		} catch (Exception e) {
			if (this.onFailure != null) {
				this.onFailure.run();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		if (showProgress) {
			this.progress = new ProgressManager(this.context);
		}
	}

}

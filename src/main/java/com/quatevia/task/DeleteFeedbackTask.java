/*
 * Sends a signed delete request to feedback/delfeed.do and reports the outcome through the success
 * or failure callback. Any server message is kept for getMessage. The query and its checksum are
 * built once in the constructor, and the path is prefixed at request time. A ProgressManager is
 * shown from onPreExecute until the result arrives or the task is cancelled.
 */
package com.quatevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.quatevia.data.CommonUtil;
import com.quatevia.utils.ApiUrls;
import com.quatevia.utils.HmacSigner;
import com.quatevia.views.ProgressManager;

import org.json.JSONObject;

public final class DeleteFeedbackTask extends
		AsyncTask {

	private String url;
	private Context context;
	private Runnable onSuccess;
	private Runnable onFailure;
	private ProgressManager progress;
	private String message = "";

	public DeleteFeedbackTask(Context context, String params,
			Runnable onSuccess, Runnable onFailure) {
		this.url = ApiUrls.getBaseParams(context) + "&" + params;
		// The checksum covers the base params plus the caller's params, so the path added in
		// request is not part of the signed text.
		this.url += "&checksum=" + HmacSigner.sign(this.url);
		this.context = context;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}

	private String request() {
		String result;

		try {
			String url = "feedback/delfeed.do?";
			result = CommonUtil
					.get(this.context, url + this.url, null);

		} catch (Exception e) {
			// A thrown exception's message stands in for the body and is judged by onPostExecute
			// like any other result.
			result = e.getMessage();
		}

		return result;
	}
	
	public final String getMessage() {
		return message;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return request();
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (this.context == null)
			return;
		if (this.progress != null)
			this.progress.dissMiss();
		String pResult = (String) result;
		try {
			if (pResult == null) {
				throw new Exception();
			}

			if (pResult.equals("neterror") || pResult.equals("timeout")) {
				// The marker string itself is kept as the message, so callers can tell a network
				// error from a timeout.
				message= pResult;
				throw new Exception();
			}

			JSONObject jsonObj = new JSONObject(pResult);
			// A success value of "" or "0" fails and any other value succeeds. A body without a
			// success key runs neither callback.
			if (jsonObj.has("success")) {
				String sucessStr = jsonObj.getString("success");
				if ((sucessStr.equals("")) || (sucessStr.equals("0"))
						|| (sucessStr == null)) {
					if (jsonObj.has("message")) {
						message = jsonObj.getString("message");
					}
					throw new Exception();
				} else {
					if (jsonObj.has("message")) {
						message = jsonObj.getString("message");
					}
					if (this.onSuccess != null) {
						this.onSuccess.run();
					}
				}
			}
		} catch (Exception e) {
			if (this.onFailure != null) {
				this.onFailure.run();
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		this.progress = new ProgressManager(this.context);
	}

	@Override
	protected final void onCancelled() {
		if (this.progress != null)
			this.progress.dissMiss();
	}

}

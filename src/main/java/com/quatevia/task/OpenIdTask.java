/*
 * Sends a signed request to exchange/openid.do built from the base parameters and the caller's
 * params. It reports the result through the success or failure callback. The whole URL, including
 * its checksum, is assembled once in the constructor, so request only performs the GET.
 */
package com.quatevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.quatevia.data.CommonUtil;
import com.quatevia.utils.ApiUrls;
import com.quatevia.utils.HmacSigner;

import org.json.JSONObject;

public final class OpenIdTask extends AsyncTask {

	private Runnable onSuccess;
	private Runnable onFailure;
	private StringBuffer params = new StringBuffer();
	private StringBuffer url;
	private Context context;
	private String message = "";

	public OpenIdTask(Context context, String userParams, Runnable onSuccess,
			Runnable onFailure) {
		params.append(ApiUrls.getBaseParams(context)).append("&").append(userParams);
		url = new StringBuffer();
		url.append("exchange/openid.do?").append(params.toString());
		// The checksum is taken over params alone, excluding the "exchange/openid.do?" path
		// prefix.
		url.append("&checksum=" + HmacSigner.sign(params.toString()));

		this.context = context;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}

	private String request() {
		String result;
		try {
			result = CommonUtil.get(this.context, url
					.toString(), null);

		} catch (Exception e) {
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
		String pResult = (String) result;
		try {
			if (pResult == null) {
				throw new Exception();
			}

			if (pResult.equals("neterror") || pResult.equals("timeout")) {
				message = pResult;
				throw new Exception();
			}

			JSONObject jsonObj = new JSONObject(pResult);
			if (jsonObj.has("success")) {
				// The server's message is captured before success is checked, so getMessage
				// returns it on both outcomes.
				if (jsonObj.has("message")) {
					message = jsonObj.getString("message");
				}
				String sucessStr = jsonObj.getString("success");
				// A success value of "" or "0" fails. A body without a success key runs neither
				// callback.
				if ((sucessStr.equals("")) || (sucessStr.equals("0"))
						|| (sucessStr == null)) {
					throw new Exception();
				} else {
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
	}

}

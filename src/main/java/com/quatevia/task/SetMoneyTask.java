/*
 * Requests set/money.do with the base parameters and the caller's params. From a successful
 * response it copies several string fields into the info map, which getInfo returns after
 * onSuccess. Network markers, unparsable JSON and a success value of "" or "0" run onFailure, and
 * a body with no success key runs neither callback.
 */
package com.quatevia.task;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import com.quatevia.data.CommonUtil;
import com.quatevia.utils.ApiUrls;

import org.json.JSONObject;

public final class SetMoneyTask extends AsyncTask {
	private String url;
	private Context context;
	private Runnable onSuccess;
	private Runnable onFailure;

	private HashMap info = new HashMap();

	public SetMoneyTask(Context context, String params, Runnable onSuccess,
			Runnable onFailure) {
		// The query is the base params and the caller's params joined by &; request adds the path
		// in front.
		this.url = ApiUrls.getBaseParams(context) + "&" + params;

		this.context = context;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}

	private String request() {
		String result;

		try {
			String url = "set/money.do?";
			result = CommonUtil
					.get(this.context, url + this.url, null);

		} catch (Exception e) {
			result = e.getMessage();
		}

		return result;
	}

	public final HashMap getInfo() {
		return info;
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
				throw new Exception();
			}

			JSONObject jsonObj = new JSONObject(pResult);

			if (jsonObj.has("success")) {
				// Any success value other than "", "0" or a missing key counts as success.
				String success = jsonObj.getString("success");
				if (success != null && !success.equals("")
						&& !success.equals("0")) {

					// message must be an object here, or getJSONObject throws and onFailure runs.
					// Each of reg, freg, friend, phone, right, sign, wsign, share, lock, headurl
					// and wall is copied only when present.
					if (jsonObj.has("message")) {
						JSONObject d = jsonObj.getJSONObject("message");
						if (d.has("reg")) {
							String reg = d.getString("reg");
							info.put("reg", reg);
						}
						if (d.has("freg")) {
							String freg = d.getString("freg");
							info.put("freg", freg);
						}
						if (d.has("friend")) {
							String friend = d.getString("friend");
							info.put("friend", friend);
						}
						if (d.has("phone")) {
							String phone = d.getString("phone");
							info.put("phone", phone);
						}

						if (d.has("right")) {
							String right = d.getString("right");
							info.put("right", right);
						}

						if (d.has("sign")) {
							String sign = d.getString("sign");
							info.put("sign", sign);
						}

						if (d.has("wsign")) {
							String wsign = d.getString("wsign");
							info.put("wsign", wsign);
						}
						if (d.has("share")) {
							String share = d.getString("share");
							info.put("share", share);
						}

						if (d.has("lock")) {
							String lock = d.getString("lock");
							info.put("lock", lock);
						}

						if (d.has("headurl")) {
							String headurl = d.getString("headurl");
							info.put("headurl", headurl);
						}

						if (d.has("wall")) {
							String wall = d.getString("wall");
							info.put("wall", wall);
						}
					}
					// Runs even when message is absent, in which case info stays empty.
					if (this.onSuccess != null) {
						this.onSuccess.run();
					}
				} else {
					if (jsonObj.has("message")) {
						jsonObj.getString("message");
					}
					// The failure message is read but not stored, so callers only get the failure
					// callback.
					throw new Exception();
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

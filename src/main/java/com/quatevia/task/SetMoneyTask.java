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
				String success = jsonObj.getString("success");
				if (success != null && !success.equals("")
						&& !success.equals("0")) {

					if (jsonObj.has("message")) {
						JSONObject msg = jsonObj.getJSONObject("message");
						if (msg.has("reg")) {
							String reg = msg.getString("reg");
							info.put("reg", reg);
						}
						if (msg.has("freg")) {
							String freg = msg.getString("freg");
							info.put("freg", freg);
						}
						if (msg.has("friend")) {
							String friend = msg.getString("friend");
							info.put("friend", friend);
						}
						if (msg.has("phone")) {
							String phone = msg.getString("phone");
							info.put("phone", phone);
						}

						if (msg.has("right")) {
							String right = msg.getString("right");
							info.put("right", right);
						}

						if (msg.has("sign")) {
							String sign = msg.getString("sign");
							info.put("sign", sign);
						}

						if (msg.has("wsign")) {
							String wsign = msg.getString("wsign");
							info.put("wsign", wsign);
						}
						if (msg.has("share")) {
							String share = msg.getString("share");
							info.put("share", share);
						}

						if (msg.has("lock")) {
							String lock = msg.getString("lock");
							info.put("lock", lock);
						}

						if (msg.has("headurl")) {
							String headurl = msg.getString("headurl");
							info.put("headurl", headurl);
						}

						if (msg.has("wall")) {
							String wall = msg.getString("wall");
							info.put("wall", wall);
						}
					}
					if (this.onSuccess != null) {
						this.onSuccess.run();
					}
				} else {
					if (jsonObj.has("message")) {
						jsonObj.getString("message");
					}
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

/*
 * Fetches a ranked list and turns each element of the response's message array into a map of
 * nickname and total_account, read through getList. Unlike the other tasks, this one passes a
 * separate host-based URL, topUrl, as the third argument to CommonUtil.get, while url holds only
 * the signed query. Network markers set message before onFailure runs.
 */
package com.quatevia.task;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;

import com.quatevia.data.CommonUtil;
import com.quatevia.utils.ApiUrls;
import com.quatevia.utils.HmacSigner;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TopListTask extends AsyncTask {

	/**
	 * Built from ApiUrls.webHost with the "detail/top.do?" path and never signed. The checksum in
	 * url covers only the query.
	 */
	private final String topUrl = ApiUrls.webHost + "detail/top.do?";
	private String url;
	private Context context;
	private Runnable onSuccess;
	private Runnable onFailure;
	private ArrayList list = new ArrayList();
	private String message = "";

	public TopListTask(Context context, String params,
			Runnable onSuccess, Runnable onFailure) {
		this.url = ApiUrls.getBaseParams(context) + "&" + params;

		this.url += "&checksum=" + HmacSigner.sign(this.url);
		this.context = context;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}

	private String request() {
		String result;

		try {
			result = CommonUtil.get(this.context, this.url, topUrl);

		} catch (Exception e) {
			result = e.getMessage();
		}

		return result;
	}

	public final String getMessage() {
		return message;
	}

	public final ArrayList getList() {
		return list;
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

			// No success field is checked: any parsable JSON object runs onSuccess, with an empty
			// list when message is absent. If message is not an array, getJSONArray throws and
			// onFailure runs.
			if (jsonObj.has("message")) {
				JSONArray d = jsonObj.getJSONArray("message");
				for (int i = 0; i < d.length(); i++) {
					JSONObject obj = d.getJSONObject(i);
					HashMap map = new HashMap();
					if (obj.has("nickname")) {
						String value = obj.getString("nickname");
						map.put("nickname", value);
					}
					if (obj.has("total_account")) {
						String value = obj.getString("total_account");
						map.put("total_account", value);
					}
					// Each map holds only the fields present in that element, so either key may be
					// missing.
					this.list.add(map);
				}
			}
			if (this.onSuccess != null) {
				this.onSuccess.run();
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

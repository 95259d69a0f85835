/*
 * Fetches the user's feedback entries from feedback/getfeed.do with a query that is signed in the
 * constructor and carries only the base parameters. It turns the server's message array into a
 * list of string maps, read through getList once onSuccess has run. Network markers, unparsable
 * JSON and a success value of "" or "0" run onFailure. For markers and server-side failures,
 * message holds the marker or the server's text.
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

public final class FeedbackListTask extends AsyncTask {

	private String url;
	private Context context;
	private Runnable onSuccess;
	private Runnable onFailure;
	/**
	 * Filled on the main thread in onPostExecute, with one HashMap per array element keyed by JSON
	 * field name.
	 */
	private ArrayList list = new ArrayList();
	private String message = "";

	public FeedbackListTask(Context context, Runnable onSuccess,
			Runnable onFailure) {
		this.url = ApiUrls.getBaseParams(context);
		this.url += "&checksum=" + HmacSigner.sign(this.url);
		this.context = context;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}

	private String request() {
		String result;

		try {
			String url = "feedback/getfeed.do?";
			result = CommonUtil
					.get(this.context, url + this.url, null);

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

			if (jsonObj.has("success")) {
				String sucessStr = jsonObj.getString("success");
				// On "" or "0", the server's message text is kept for getMessage before failing.
				if ((sucessStr == null) || (sucessStr.equals(""))
						|| (sucessStr.equals("0"))) {
					if (jsonObj.has("message")) {
						message = jsonObj.getString("message");
					}
					throw new Exception();
				} else {
					if (jsonObj.has("message")) {
						// On success, message must be an array, or getJSONArray throws and
						// onFailure runs. Each element keeps only those of opinion, type,
						// feedtext, create_time, status, feedtime and id that are present, all
						// read as strings.
						JSONArray d = jsonObj.getJSONArray("message");
						for (int i = 0; i < d.length(); i++) {
							JSONObject obj = d.getJSONObject(i);
							HashMap map = new HashMap();
							if (obj.has("opinion")) {
								String value = obj.getString("opinion");
								map.put("opinion", value);
							}
							if (obj.has("type")) {
								String value = obj.getString("type");
								map.put("type", value);
							}

							if (obj.has("feedtext")) {
								String value = obj.getString("feedtext");
								map.put("feedtext", value);
							}

							if (obj.has("create_time")) {
								String value = obj.getString("create_time");
								map.put("create_time", value);
							}

							if (obj.has("status")) {
								String value = obj.getString("status");
								map.put("status", value);
							}

							if (obj.has("feedtime")) {
								String value = obj.getString("feedtime");
								map.put("feedtime", value);
							}
							if (obj.has("id")) {
								String value = obj.getString("id");
								map.put("id", value);
							}

							this.list.add(map);
						}
						// onSuccess runs only when a message array is present. A successful body
						// without one, or a body with no success key, runs neither callback.
						if (this.onSuccess != null) {
							this.onSuccess.run();
						}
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

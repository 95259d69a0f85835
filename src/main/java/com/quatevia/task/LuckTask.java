/*
 * Calls play/luck.do through BaseTask without a progress indicator. From a successful response it
 * stores position, money and num in a map that is read through getResult. A success value of "" or
 * "0" throws, and BaseTask turns that into onFailure.
 */
package com.quatevia.task;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public final class LuckTask extends BaseTask {
	private HashMap result = new HashMap();

	public LuckTask(Context context, String params, Runnable success,
			Runnable failure) {
		super(context, params, success, failure);
		super.baseUrl = "play/luck.do?";
		// Cleared here so BaseTask.onPreExecute creates no ProgressManager.
		showProgress = false;
	}

	public final HashMap getResult() {
		return result;
	}

	@Override
	protected final void parseResponse(String pResult) {
		try {
			JSONObject jsonObj = new JSONObject(pResult);

			if (jsonObj.has("success")) {
				String success = jsonObj.getString("success");
				if (success != null && !success.equals("")
						&& !success.equals("0")) {

					if (jsonObj.has("message")) {
						JSONObject d = jsonObj.getJSONObject("message");
						if (d.has("position")) {
							String position = d.getString("position");
							result.put("position", position);
						}

						if (d.has("money")) {
							String money = d.getString("money");
							result.put("money", money);
						}

						if (d.has("num")) {
							String num = d.getString("num");
							result.put("num", num);
						}
					}
				} else {
					if (jsonObj.has("message")) {
						jsonObj.getString("message");
					}
					throw new Exception();
				}
			}

			// A body with no success key still reaches this point, so onSuccess runs with an empty
			// result map.
			if (onSuccess != null) {
				onSuccess.run();
			}
		} catch (Exception e) {
			// handed on to BaseTask, which runs the failure callback
			throw new RuntimeException(e);
		}

	}

}

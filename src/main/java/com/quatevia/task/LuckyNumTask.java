/*
 * Requests play/luckynum.do through BaseTask with no progress indicator and keeps the "num" string
 * from the reply's "message" object for getNum. The success callback runs from here once parsing
 * succeeds, and any parse or reply error is rethrown wrapped in a RuntimeException.
 */
package com.quatevia.task;

import android.content.Context;

import org.json.JSONObject;

/**
 * Loads how many lottery draws the user has left.
 */
public final class LuckyNumTask extends BaseTask {
	private String num = "";

	public LuckyNumTask(Context context, String params, Runnable success,
			Runnable failure) {
		super(context, params, success, failure);
		super.baseUrl = "play/luckynum.do?";
		showProgress = false;
	}

	public final String getNum() {
		return num;
	}

	@Override
	protected final void parseResponse(String pResult) {
		try {
			JSONObject jsonObj = new JSONObject(pResult);

			// A reply without a "success" key still counts as success and leaves num as the empty
			// string, while an empty or "0" value throws.
			if (jsonObj.has("success")) {
				String success = jsonObj.getString("success");
				if (success == null || success.equals("")
						|| success.equals("0")) {
					throw new Exception();
				}
				JSONObject msg = jsonObj.getJSONObject("message");
				if (msg.has("num")) {
					num = msg.getString("num");
				}
			}

			if (onSuccess != null) {
				onSuccess.run();
			}
		} catch (Exception e) {
			// handed on to BaseTask, which runs the failure callback
			throw new RuntimeException(e);
		}
	}

}

/*
 * Calls play/right.do with a signed query built from the constructor's url argument, with no
 * progress indicator. The reply handling matches RegisterTask. A flag other than "" or "0" runs
 * onSuccess, "" or "0" runs onFailure, and in both cases the server's "message" string is kept for
 * getMessage. Transport failures store "neterror" or "timeout".
 */
package com.quatevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.quatevia.data.CommonUtil;
import com.quatevia.utils.ApiUrls;
import com.quatevia.utils.HmacSigner;

import org.json.JSONObject;

public final class RightsTask extends AsyncTask{
	private Context context;
	private Runnable onSuccess;
	private Runnable onFailure;
	private String message = "";
	/**
	 * Joined in front of the signed query only in request, so it is not covered by the checksum.
	 */
	private String path = "play/right.do?";
	private String query = "";
	public RightsTask(Context context, String url, Runnable onSuccess, Runnable onFailure) {
		this.query = ApiUrls.getBaseParams(context) + "&" + url;
		// The checksum is computed over base params plus the caller's parameters, before it is
		// appended.
		this.query = this.query + "&checksum=" + HmacSigner.sign(this.query);
		this.context = context;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}
	private String request() {
		String result = null;
		try {
			result = CommonUtil.fetch(context,path + query ,null);
		} catch (Exception e) {
			result = e.getMessage();
		}
		return result;
	}
	public String getMessage(){
		return message;
	}
	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Object doInBackground(Object... params) {
		return request();
	}
	@Override
	protected void onPostExecute(Object result) {

		String res = (String) result;
		if(context!=null){
			try {
				if (res == null) throw new Exception();
				if (res.equals("neterror")||res.equals("timeout")) {message = res;throw new Exception();}
				JSONObject u = new JSONObject(res);
				if (u.has("success")){
                    String isSuccess = u.getString("success");
                    if (isSuccess == null || isSuccess.equals("") || isSuccess.equals("0")){
		                		if (u.has("message")){
		                			message = u.getString("message");
		                		}
		                		throw new Exception();
                    }
                    else{
	                    	if (u.has("message")){
	                    		message = u.getString("message");
	                    	}
	                    	if(onSuccess!=null) onSuccess.run();
                    }
				}
			} catch (Exception e1) {
				if(onFailure!=null) onFailure.run();
			}
		}
	}
}

/*
 * Submits registration data to main/reg.do with a signed query and shows a progress indicator
 * until the reply arrives, then reports through onSuccess or onFailure. In both outcomes, the
 * server's "message" string, when present, is stored in message. Callers can therefore show it
 * from either callback through getMessage. Transport failures leave "neterror" or "timeout" there
 * instead.
 */
package com.quatevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.quatevia.data.CommonUtil;
import com.quatevia.utils.ApiUrls;
import com.quatevia.utils.HmacSigner;
import com.quatevia.views.ProgressManager;

import org.json.JSONObject;

public final class RegisterTask extends AsyncTask{
	private Context context;
	private Runnable onSuccess;
	private Runnable onFailure;
	private String message = "";
	private String query;
	private ProgressManager progress;
	public RegisterTask(Context context, String data, Runnable onSuccess, Runnable onFailure) {
		this.context = context;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
		this.query = ApiUrls.getBaseParams(context) + "&" + data;
		// The checksum is taken over base params plus data before "&checksum=" is added; the
		// endpoint path is prefixed later in request.
		this.query = this.query + "&checksum=" + HmacSigner.sign(this.query);
	}
	private String request() {
		String result = null;
		try {
			result = CommonUtil.fetch(context,"main/reg.do?" + query, null);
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
		progress = new ProgressManager(context);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return request();
	}
	@Override
	protected void onPostExecute(Object result) {
		String res = (String) result;
		 if(context!=null){
			 // Dismissed before the reply is checked, so the indicator closes on every outcome
			 // that reaches this point.
			 if(progress!=null)   progress.dissMiss();
			
			try {
				if (res == null) throw new Exception();
				if (res.equals("neterror")||res.equals("timeout")) {message = res;throw new Exception();}
				JSONObject u = new JSONObject(res);
				if (u.has("success")){
	                    String isSuccess = u.getString("success");
	                    // A flag of "" or "0" means the registration was refused; the server text
	                    // is kept and the throw routes to onFailure.
	                    if (isSuccess == null || isSuccess.equals("") || isSuccess.equals("0")){
		                		if (u.has("message")){
		                			message = u.getString("message");
		                		}
		                		throw new Exception();
	                    }
	                    else{
	                    	if (u.has("message")){
	                    		// On success, message carries the server's "message" value for
	                    		// onSuccess to read; without that key it stays "".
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

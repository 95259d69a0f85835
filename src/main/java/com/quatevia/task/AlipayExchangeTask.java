/*
 * Builds a signed query for the Alipay exchange endpoint when the task is constructed, fetches it
 * off the main thread, and parses the JSON reply on the main thread. Before parsing, it dismisses
 * the progress indicator; then it runs onSuccess or onFailure. getResult exposes message. After
 * completion, message holds the server's error text, a transport status, or the exchange result.
 * The callbacks run after message is set, so they are the place to read it.
 */
package com.quatevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.quatevia.data.CommonUtil;
import com.quatevia.utils.ApiUrls;
import com.quatevia.utils.HmacSigner;
import com.quatevia.views.ProgressManager;

import org.json.JSONObject;

/**
 * Requests an Alipay exchange. On success, message holds the returned "state" value.
 */
public final class AlipayExchangeTask extends AsyncTask{

	private final StringBuffer url;
	private final StringBuffer params=new StringBuffer();
	private Context context;
	private ProgressManager progress;
	private Runnable onSuccess;
	private Runnable onFailure;
	private String message = "";
	public AlipayExchangeTask(Context context,String data, Runnable onSuccess, Runnable onFailure) {
		params.append(ApiUrls.getBaseParams(context));
	    params.append("&").append(data);
	    this.url=new StringBuffer();
	    // The checksum is computed over params before "&checksum=" is appended. For base params
	    // "a=1" and data "b=2", the text "a=1&b=2" is signed and the checksum is added after it.
	    url.append("exchange/alipay.do?").append(params.toString()).append("&checksum=").append(HmacSigner.sign(params.toString()));
		this.context = context;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}

	private String request() {
		String result = null;
		try {
			// An exception is turned into its message string. onPostExecute therefore receives the
			// reply body, a status string, or null when the exception carries no message.
			result = CommonUtil.fetch(context,url.toString(),null);
		} catch (Exception e) {
			result = e.getMessage();
		}
		return result;
	}
	public String getResult(){
		return message;
	}
	
	@Override
	protected void onPreExecute() {
		// Created on the main thread before doInBackground starts, and dismissed at the start of
		// onPostExecute, so success and failure both close it.
		progress = new ProgressManager(context);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return request();
	}
	@Override
	protected void onPostExecute(Object result) {

		String res = (String) result;
		// With a null context, neither callback runs and message keeps its previous value.
		if(context!=null){
			if(progress!=null) progress.dissMiss();
			try {
				if (res == null) throw new Exception();
				// "neterror" and "timeout" are kept in message so callers can tell transport
				// failures from server-reported errors.
				if (res.equals("neterror")||res.equals("timeout")) {message = res;throw new Exception();}
				JSONObject u = new JSONObject(res);
				if (u.has("success")){
                    String isSuccess = u.getString("success");
                    // A "success" of "" or "0" is a failure; the server's "message" text, when
                    // present, becomes message for onFailure to read.
                    if (isSuccess.equals("") || isSuccess.equals("0") || isSuccess == null){
		                		if (u.has("message")) message = u.getString("message");
		                		throw new Exception();
                    }
                    else{
	                    	if (u.has("message")){
	                    		JSONObject exchangeMsg = u.getJSONObject("message");
	                    		// On success, message holds the state ("1" paid at once), or the
	                    		// amount when no state came back.
	                    		if(exchangeMsg.has("money"))message = exchangeMsg.getString("money");
	                    		if(exchangeMsg.has("state"))message = exchangeMsg.getString("state");
	                    	}
	                    	// This runs inside the try, so an exception thrown by onSuccess also
	                    	// leads to onFailure. Without a "message" key, message stays "".
	                    	if(onSuccess!=null) onSuccess.run();
                    }
				} else {
					throw new Exception();
				}
			} catch (Exception e1) {
				 if(onFailure!=null) onFailure.run();
			}
		}
	}
}

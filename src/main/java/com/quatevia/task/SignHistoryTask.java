/*
 * Fetches sign-in history from play/sign.do with a signed query. It turns the reply's "message"
 * array into records, each a map with optional "day" and "status" entries. Success needs "success"
 * present and not "" or "0", plus a "message" key. Paths that do not return early end in a throw
 * and run onFailure. Callers read getRecords inside onSuccess and getMessage inside onFailure.
 */
package com.quatevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.quatevia.data.CommonUtil;
import com.quatevia.utils.ApiUrls;
import com.quatevia.utils.HmacSigner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SignHistoryTask extends AsyncTask{
	private Context context;
	private Runnable onSuccess;
	private Runnable onFailure;
	private String message = "";
	private String query;
	public SignHistoryTask(Context context, String data, Runnable onSuccess, Runnable onFailure) {
		this.query = ApiUrls.getBaseParams(context) + "&" + data;
		// The checksum covers base params plus data; the "play/sign.do?" prefix is added only in
		// request.
		this.query = this.query + "&checksum=" + HmacSigner.sign(this.query);
		this.context = context;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
}
	private String request() {
		String result = null;
		try {
			result = CommonUtil.fetch(context,"play/sign.do?" + query ,null);
		} catch (Exception e) {
			result = e.getMessage();
		}
		return result;
	}
    public String getMessage(){
        return message;
    }
    /**
     * Filled in array order. Maps added before an exception, such as a non-object element, stay in
     * the list even when onFailure runs.
     */
    private ArrayList<Map<String, String>> records = new ArrayList<Map<String, String>>();
    public ArrayList<Map<String, String>> getRecords(){
    	return records;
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
				// Transport statuses are stored in message before the throw, so onFailure can
				// report them.
				if (res.equals("neterror")||res.equals("timeout")) {message = res;throw new Exception();}
				JSONObject u = new JSONObject(res);
				if (u.has("success")){
                    String isSuccess = u.getString("success");
                    // With "" or "0", the server text is kept when present; without a "message"
                    // key, control falls through to the final throw instead.
                    if (isSuccess == null || isSuccess.equals("") || isSuccess.equals("0")){
		                		if (u.has("message")){
		                			message = u.getString("message");
		                			throw new Exception();
		                		}
                    }
                    else{
	                    	if (u.has("message")){
	                    		
	                    		JSONArray array = u.getJSONArray("message");
	                    		for (int i=0; i<array.length(); i++) {
	                    			JSONObject jsonObject = array.getJSONObject(i);
	                    			Map<String, String> map = new HashMap<String, String>();
	                    			// Absent keys are left out of the map, so readers get null for
	                    			// "day" or "status".
	                    			if (jsonObject.has("day")) map.put("day", jsonObject.getString("day"));
	                    			if (jsonObject.has("status")) map.put("status", jsonObject.getString("status"));
	                    			records.add(map);
	                    	    }
	                    		// Runs after the whole array is read; the return that follows
	                    		// skips the trailing throw.
	                    		if(onSuccess!=null) onSuccess.run();
	                    		return;
	                    	}
                    }
				}
				// Any reply that did not return above (no "success", or no "message") is a failure.
				throw new Exception();
			} catch (Exception e1) {
				if(onFailure!=null) onFailure.run();
			}
		}
	}
}

/*
 * Fetches an apprentice detail list from apprentice/detail.do, passing the signed query and the
 * full path to CommonUtil.fetch as separate arguments. The reply's "message" array becomes a list
 * of maps, each with up to three keys: name, create_time and text. getDetails returns that list
 * once onSuccess has run. No "success" flag is checked: a parseable JSON object whose optional
 * "message" is an array of objects leads to onSuccess, while null, a status string, unparseable
 * text or a malformed "message" leads to onFailure.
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

public final class ApprenticeDetailTask extends AsyncTask{
	/**
	 * Full address prefix for the fetch. The signed query travels as its own argument instead of
	 * being appended here.
	 */
	private final String path=ApiUrls.webHost+"apprentice/detail.do?";
	private Context context;
	private Runnable onSuccess;
	private Runnable onFailure;
	private String message = "";
	private String query;
	public ApprenticeDetailTask(Context context, String data, Runnable onSuccess, Runnable onFailure) {
		this.query = ApiUrls.getBaseParams(context) + "&" + data;
		// The checksum covers base params plus "&" plus data, and is appended after that text is
		// signed.
		this.query = this.query + "&checksum=" + HmacSigner.sign(this.query);
		this.context = context;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}

	private String request() {
		String result = null;
		try {
			result = CommonUtil.fetch(context,query,path);
		} catch (Exception e) {
			result = e.getMessage();
		}
		return result;
	}
	public String getMessage(){
		return message;
	}
	
	/**
	 * Filled only in onPostExecute. Maps added before an exception, such as a non-object array
	 * element, stay in the list even when onFailure runs.
	 */
	private ArrayList<Map<String, String>> details = new ArrayList<Map<String, String>>();
	public ArrayList<Map<String, String>> getDetails(){
		return details;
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
                    
	                    	if (u.has("message")){
	                    		JSONArray apprenticeDetailArr = u.getJSONArray("message");
	                    		for(int i=0;i<apprenticeDetailArr.length();i++){
	                    			JSONObject jsonObject = apprenticeDetailArr.getJSONObject(i);
	                    			Map<String, String> map = new HashMap<String, String>();
	                    			// Absent keys are left out of the map rather than stored as
	                    			// "", so readers get null for them.
	                    			if (jsonObject.has("name")) map.put("name", jsonObject.getString("name"));
	                    			if (jsonObject.has("create_time")) map.put("create_time", jsonObject.getString("create_time"));
	                    			if (jsonObject.has("text")) map.put("text", jsonObject.getString("text"));
	                    			details.add(map);
	                    	    }
	                    	}
	                    	
	                    	// Runs after the whole array is read, so the callback sees the
	                    	// complete list; with no "message" key the list stays empty.
	                    	if(onSuccess!=null) onSuccess.run();
				} catch (Exception e1) {
					 if(onFailure!=null) onFailure.run();
				}
		 }
	}
}

/*
 * Requests apprentice statistics from apprentice/index.do with a signed query. On a successful
 * reply, it copies selected fields of the "message" object into the stats map as strings. The
 * constructor builds the URL once, doInBackground fetches it, and onPostExecute picks the
 * callback. Success needs "success" present and not "" or "0", plus a "message" key. Paths that do
 * not return early reach a throw and run onFailure. This class has no message field, so no error
 * text or transport status is kept for callers.
 */
package com.quatevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.quatevia.data.CommonUtil;
import com.quatevia.utils.ApiUrls;
import com.quatevia.utils.HmacSigner;

import java.util.HashMap;

import org.json.JSONObject;

public final class ApprenticeIndexTask extends AsyncTask{
	private final StringBuffer url;
	private final StringBuffer params=new StringBuffer();
	private Context context;
	private Runnable onSuccess;
	private Runnable onFailure;
	public ApprenticeIndexTask(Context context,String data, Runnable onSuccess, Runnable onFailure) {
		params.append(ApiUrls.getBaseParams(context));
	    params.append("&").append(data);
	    this.url=new StringBuffer();
	    // Only params.toString() is signed; the "&checksum=..." suffix itself is not part of the
	    // signed text.
	    url.append("apprentice/index.do?").append(params.toString()).append("&checksum=").append(HmacSigner.sign(params.toString()));
		this.context = context;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}

	private String request() {
		String result = null;
		try {
			result = CommonUtil.fetch(context,url.toString(),null);
		} catch (Exception e) {
			result = e.getMessage();
		}
		return result;
	}
	
	/**
	 * Holds only keys present in the reply, so readers must expect some to be missing. Values come
	 * through getString and are stored as strings.
	 */
	private HashMap<String, String> stats = new HashMap<String, String>();
    public HashMap<String, String> getStats(){
    	return stats;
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
				// Transport statuses are treated as failures here but are not recorded anywhere
				// the caller can read.
				if (res.equals("neterror")||res.equals("timeout")) {throw new Exception();}
				JSONObject u = new JSONObject(res);
				if (u.has("success")){
                    String isSuccess = u.getString("success");
                    // With "" or "0", both branches of the inner check end in a throw, either here
                    // or at the final throw, so onFailure runs.
                    if (isSuccess == null || isSuccess.equals("") || isSuccess.equals("0")){
		                		if (u.has("message")){
		                			u.getString("message");
		                			throw new Exception();
		                		}
                    }
                    else{
	                    	if (u.has("message")){
	                    		
	                    		JSONObject apprenticeMsg = u.getJSONObject("message");
	                    		if(apprenticeMsg.has("allmoney")) stats.put("allmoney", apprenticeMsg.getString("allmoney").toString());
	                    		if(apprenticeMsg.has("apprentice_count")) stats.put("apprentice_count", apprenticeMsg.getString("apprentice_count").toString());
	                    		if(apprenticeMsg.has("apprentice_percent")) stats.put("apprentice_percent", apprenticeMsg.getString("apprentice_percent").toString());
	                    		if(apprenticeMsg.has("apprentice_money")) stats.put("apprentice_money", apprenticeMsg.getString("apprentice_money").toString());
	                    		if(apprenticeMsg.has("sapprentice_count")) stats.put("sapprentice_count", apprenticeMsg.getString("sapprentice_count").toString());
	                    		if(apprenticeMsg.has("sapprentice_percent")) stats.put("sapprentice_percent", apprenticeMsg.getString("sapprentice_percent").toString());
	                    		if(apprenticeMsg.has("sapprentice_money")) stats.put("sapprentice_money", apprenticeMsg.getString("sapprentice_money").toString());
	                    		if(apprenticeMsg.has("invite_count")) stats.put("invite_count", apprenticeMsg.getString("invite_count").toString());
	                    		if(apprenticeMsg.has("id")) stats.put("id", apprenticeMsg.getString("id").toString());
	                    		if(apprenticeMsg.has("nickname")) stats.put("nickname", apprenticeMsg.getString("nickname").toString());
	                    		
	                    		// Runs after every present field is copied. The return below skips
	                    		// the trailing throw that all other paths reach.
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

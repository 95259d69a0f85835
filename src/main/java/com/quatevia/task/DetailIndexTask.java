/*
 * Posts a request to "detail/index.do" on a background thread and turns the JSON reply into a list
 * of string maps. The constructor builds the query once. doInBackground runs request(), and
 * onPostExecute then parses the reply on the main thread, fills items and runs one of the two
 * callbacks. Since items and message are filled before either callback runs, callers should read
 * getItems and getMessage from inside those callbacks.
 */
package com.quatevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.quatevia.data.CommonUtil;
import com.quatevia.utils.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DetailIndexTask extends AsyncTask
{
    private String params;
    private String message;
    private ArrayList items;
    private Context context;
    private Runnable successCallback;
    private Runnable failureCallback;
    
    public DetailIndexTask(Context context, String params, Runnable successCallback, Runnable failureCallback) 
    {
	super();
	this.items = new ArrayList();
	this.message = "";
	// The caller's params are joined after the base params with "&", so the caller's string should
	// not start with "&" itself. An empty caller string leaves a trailing "&" on the query.
	this.params = ApiUrls.getBaseParams(context) + "&" + params;
	this.context = context; this.successCallback = successCallback; this.failureCallback = failureCallback;
    }
    
    private String request()
    {
	String result;
	try {

	    result = CommonUtil.post(context, "detail/index.do?" + params, null);
	    
	} catch (Exception e) {
	    // The exception text is returned as the result. A null message is caught by the null check
	    // in onPostExecute, and any other text fails JSON parsing, so both lead to the failure
	    // callback.
	    result = e.getMessage();
	}
	return result;
   }

   public final String getMessage()
   {	
	return message;
   }
   
   public final ArrayList getItems()
   {
	return items;
   }
   
   @Override
   protected final Object doInBackground(Object... params)
   {
       return request();
   }
   
   @Override
   protected final void onPostExecute(Object result)
   {
	String strJson = (String)result;
	// With no context, neither callback runs and items stays empty.
	if(context == null) return;

	try {

	    if(strJson == null)
		throw new Exception();

 	    if(strJson.equals("neterror") || strJson.equals("timeout")) {
 		message = strJson;
 		throw new Exception();
 	    }

	    JSONObject jsonRet = new JSONObject(strJson);

	    // A reply without a "success" key ends here silently, and neither callback runs.
	    if(!jsonRet.has("success"))
		return;

	    String success = jsonRet.getString("success");
	    
	    // "success" is read as a string, so the empty string and "0" both count as failure.
	    if(success == null || success.equals("") || success.equals("0")) {
		// a failure without a message calls neither callback
	    	if(jsonRet.has("message")) {
		    message = jsonRet.getString("message");
		    throw new Exception();
	    	}
		return;
	    }

	    // If the reply succeeds but has no "message", neither callback runs. Each element of the
	    // "message" array becomes one map that holds only the four keys actually present; for
	    // example {"type":"a","url":"b"} gives a map with two entries.
	    if(jsonRet.has("message")) {
		
		JSONArray jsonPayments = jsonRet.getJSONArray("message");
		
		for(int i=0; i<jsonPayments.length(); i++)	{

		    JSONObject jsonTmp = jsonPayments.getJSONObject(i);
	
		    HashMap map = new HashMap();
		    if(jsonTmp.has("sum_money"))
			map.put("sum_money", jsonTmp.getString("sum_money"));
 
		    if(jsonTmp.has("type"))
			map.put("type", jsonTmp.getString("type"));
 
		    if(jsonTmp.has("typeid"))
			map.put("typeid", jsonTmp.getString("typeid"));
 
		    if(jsonTmp.has("url"))
			map.put("url", jsonTmp.getString("url"));
                    
		    items.add(map);
		}
		
		// This runs only after the whole array has been read. If an element is not an object,
		// getJSONObject throws partway through, the maps added so far stay in items, and the
		// failure callback runs instead.
		if(successCallback != null) successCallback.run();
	    }

	} catch (Exception e) {
	    
	    if(failureCallback != null) failureCallback.run();
	}
   }
   
   @Override
   protected final void onPreExecute()
   {
   }
}

/*
 * Fetches detail records from "detail/details.do" with a signed query and collects each record's
 * "create_time" and "text" into items. The flow is the same: the constructor builds and signs
 * params, doInBackground posts them, and onPostExecute parses the reply on the main thread before
 * running a callback. No "success" flag is checked, so any reply that parses as a JSON object
 * counts as success.
 */
package com.quatevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.quatevia.data.CommonUtil;
import com.quatevia.utils.ApiUrls;
import com.quatevia.utils.HmacSigner;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DetailsTask extends AsyncTask
{
    private String params;
    private String message;
    /**
     * The endpoint URL is fixed when the instance is created and is passed to post separately from
     * the query string, not prefixed to it.
     */
    private final String detailsUrl = ApiUrls.webHost + "detail/details.do?";
    private ArrayList items;
    private Context context;
    private Runnable successCallback;
    private Runnable failureCallback;

    public DetailsTask(Context context, String params, Runnable successCallback, Runnable failureCallback)
    {
	super();
	this.items = new ArrayList();
	this.message = "";
	this.params = ApiUrls.getBaseParams(context) + "&" + params;
	// The checksum is computed over the base and caller params before it is appended, so it covers
	// everything in front of "&checksum=". Anything added to params after this line is not covered
	// by it.
	this.params += "&checksum=" + HmacSigner.sign(this.params);
	this.context = context; this.successCallback = successCallback; this.failureCallback = failureCallback;
    }
    
    private String request()
    {
	String result;
	try {

	    result = CommonUtil.post(context, this.params, detailsUrl);

	} catch (Exception e) {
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
		String strJson = ((String)result);
		if(context == null) return;
	
		try {

			if(strJson == null)
			    throw new Exception();
	
	 	    if(strJson.equals("neterror") || strJson.equals("timeout")) {
	 		message = strJson;
	 		throw new Exception();
	 	    }
	
		    JSONObject jsonRet = new JSONObject(strJson);
	        
		    // A reply object without "message" still reaches the success callback, with items left
		    // empty.
		    if(jsonRet.has("message")) {
			
			JSONArray jsonPayments= jsonRet.getJSONArray("message");

			for(int i=0; i<jsonPayments.length(); i++)  {

				JSONObject jsonTmp = jsonPayments.getJSONObject(i);
	
				// Keys missing from a record are simply left out of its map, so map.get returns
				// null for them.
				HashMap map = new HashMap();
				if(jsonTmp.has("create_time"))
				    map.put("create_time",jsonTmp.getString("create_time"));
	
				if(jsonTmp.has("text"))
				    map.put("text",jsonTmp.getString("text"));
	
				items.add(map);
			}
		    }

		    // The success callback runs on every path that reaches this line, whether or not any
		    // records were found.
		    if(successCallback != null) successCallback.run();

		} catch (Exception e) {

	    	    if(failureCallback != null) failureCallback.run();
		}
    }
   
    @Override
    protected final void onPreExecute()
    {
    }
}

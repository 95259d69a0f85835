/*
 * Requests "main/code.do" with an unsigned query and reads one "message" object, storing its
 * "imagepath" and "url" strings in data. The reply is parsed on the main thread in onPostExecute
 * after doInBackground has posted the query. Callers read getData and getMessage from within the
 * callbacks.
 */
package com.quatevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.quatevia.data.CommonUtil;
import com.quatevia.utils.ApiUrls;

import java.util.HashMap;

import org.json.JSONObject;

public final class MainCodeTask extends AsyncTask
{
    private String params;
    private String message;
    private HashMap data;
    private Context context;
    private Runnable successCallback;
    private Runnable failureCallback;

    public MainCodeTask(Context context, String params, Runnable successCallback, Runnable failureCallback)
    {
	super();
	data = new HashMap();
	message = "";
	this.params = ApiUrls.getBaseParams(context) + "&" + params;
	this.context = context; this.successCallback = successCallback; this.failureCallback = failureCallback;
    }


    private String request()
    {
	String result;
	try {
	    result = CommonUtil.post(context, "main/code.do?" + params, null);

	} catch (Exception e) {
	    result = e.getMessage();
	}
	return result;
    }

    public final String getMessage()
    {
		return message;
    }

    public final HashMap getData() 
    {
        return data;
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

    	    // These two strings are copied into message so that a caller can tell them apart from
    	    // a server message, and they go to the failure callback.
    	    if(strJson.equals("neterror") || strJson.equals("timeout")) {
    		message = strJson;
    		throw new Exception();
    	    }

            JSONObject jsonRet = new JSONObject(strJson);

            // Here a reply that lacks "success" counts as a failure and runs the failure callback;
            // it does not return silently.
            if(!jsonRet.has("success"))
        	throw new Exception();

    	    String success = jsonRet.getString("success");
    	    if(success == null || success.equals("") || success.equals("0")) {
    		// a failure without a message calls neither callback
    		if(jsonRet.has("message")) {
    		    message = jsonRet.getString("message");
    	            throw new Exception();
    		}
    		return;
    	    }

            if(jsonRet.has("message")) {
            
		// "message" must be a JSON object. If it is a plain string, getJSONObject throws and the
		// failure callback runs.
		JSONObject jsonTmp = jsonRet.getJSONObject("message");
		
		// The success callback runs only when "imagepath" is present; "url" is optional. Without
		// "imagepath", neither callback runs and data stays empty.
		if(jsonTmp.has("imagepath")) {
        	    data.put("imagepath", jsonTmp.getString("imagepath"));
            	    if(jsonTmp.has("url"))
            		data.put("url", jsonTmp.getString("url"));
            	    
                    if(successCallback != null) successCallback.run();
		}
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

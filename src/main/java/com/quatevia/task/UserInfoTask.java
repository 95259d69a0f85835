/*
 * Fetches the user's profile from "main/info.do" with an unsigned query and copies selected fields
 * of the reply's "message" object into the info map. doInBackground posts the query, and
 * onPostExecute parses the reply on the main thread and fills info before running the success
 * callback. getInfo and getMessage are therefore meant to be read from within the callbacks.
 */
package com.quatevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.quatevia.data.CommonUtil;
import com.quatevia.utils.ApiUrls;

import java.util.HashMap;

import org.json.JSONObject;

public final class UserInfoTask extends AsyncTask
{
    private String params;
    private String message;
    private HashMap info;
    private Context context;
    private Runnable successCallback;
    private Runnable failureCallback;
    
    public UserInfoTask(Context context, String params, Runnable successCallback, Runnable failureCallback)
    {
	super();
	this.info = new HashMap();
	this.message = "";
	this.params = ApiUrls.getBaseParams(context) + "&" + params;
	this.context = context; this.successCallback = successCallback; this.failureCallback = failureCallback;
    }
    
    
    private String request()
    {
	String result;
	try {

	    result = CommonUtil.post(context, "main/info.do?" + params, null);

	} catch (Exception e) {
	    // The exception text becomes the result. Null is caught by the null check, and any other
	    // non-JSON text fails parsing; both run the failure callback.
	    result = e.getMessage();
	}
	return result;
    }

    public final HashMap getInfo()
    {
	return this.info;
    }

    public final String getMessage()
    {
	return this.message;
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
	// With no context, parsing is skipped and neither callback runs.
	if(context == null) return;

        try {

    	    if(strJson == null)
    		throw new Exception();

     	    if(strJson.equals("neterror") || strJson.equals("timeout")) {
     		message = strJson;
     		throw new Exception();
     	    }

            JSONObject jsonRet = new JSONObject(strJson);

            // A reply without "success" returns silently, with info empty and no callback.
            if(!jsonRet.has("success"))
        	return;

            String success = jsonRet.getString("success");

    	    // The flag is compared as a string, so only "" and "0" count as failure.
    	    if(success == null || success.equals("") || success.equals("0")) {
    		// a failure without a message calls neither callback
    		if(jsonRet.has("message")) {
    		    message = jsonRet.getString("message");
    	            throw new Exception();
    		}
    		return;
    	    }

            if(jsonRet.has("message")) {
             
		// "message" must be a JSON object, or getJSONObject throws and the failure callback runs.
		// Only keys present in it are copied, so callers must expect info.get to return null for
		// absent fields.
		JSONObject jsonTmp = jsonRet.getJSONObject("message");

            	// getString turns numbers into text, so a numeric status of 1 is stored as "1".
            	if(jsonTmp.has("status"))
            	    info.put("status",jsonTmp.getString("status"));

            	if(jsonTmp.has("id"))
            	    info.put("id",jsonTmp.getString("id"));

            	if(jsonTmp.has("account"))
            	    info.put("account",jsonTmp.getString("account"));

            	if(jsonTmp.has("day_account"))
            	    info.put("day_account",jsonTmp.getString("day_account"));
            	
            	if(jsonTmp.has("nickname"))
            	    info.put("nickname",jsonTmp.getString("nickname"));

            	if(jsonTmp.has("grade"))
            	    info.put("grade",jsonTmp.getString("grade"));

            	if(jsonTmp.has("account"))
            	    info.put("account",jsonTmp.getString("account"));

            	if(jsonTmp.has("total_account"))
            	    info.put("total_account",jsonTmp.getString("total_account"));

            	if(jsonTmp.has("headurl"))
            	    info.put("headurl",jsonTmp.getString("headurl"));

            	if(jsonTmp.has("phone"))
    		    info.put("phone",jsonTmp.getString("phone"));
        		
            	if(jsonTmp.has("read_num"))
    		    info.put("read_num",jsonTmp.getString("read_num"));

                if(jsonTmp.has("openid"))
                    info.put("openid",jsonTmp.getString("openid"));

                if(jsonTmp.has("wxname"))
                    info.put("wxname",jsonTmp.getString("wxname"));

                // Runs once, after every field has been copied. If the reply has no "message",
                // neither callback runs.
                if(successCallback != null) successCallback.run();
	    }

        } catch (Exception e) {

            if(failureCallback != null) failureCallback.run();
        }
   }
   
   @Override
   protected final void onPreExecute()
   {}
}

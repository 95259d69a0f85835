/*
 * Sends a signed request to "exchange/getcode.do" and reports the outcome through two callbacks,
 * with the server's "message" as the only result. onPreExecute creates a ProgressManager on the
 * main thread before the request starts, and onPostExecute dismisses it before parsing. getResult
 * returns message, which is the server text, "neterror" or "timeout", or "" when nothing was set.
 */
package com.quatevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.quatevia.data.CommonUtil;
import com.quatevia.utils.ApiUrls;
import com.quatevia.utils.HmacSigner;
import com.quatevia.views.ProgressManager;

import org.json.JSONObject;

public final class ExchangeCodeTask extends AsyncTask
{
    private String params;
    private String message;
    private ProgressManager progressDialog;
    private Context context;
    private Runnable successCallback;
    private Runnable failureCallback;
    
    public ExchangeCodeTask(Context context, String params, Runnable successCallback, Runnable failureCallback)
    {
	super();
	message = "";
	this.params = ApiUrls.getBaseParams(context) + "&" + params;
	// The checksum is taken over the base params plus the caller params, before the checksum
	// parameter itself is added.
	this.params += "&checksum=" + HmacSigner.sign(this.params);
	this.context = context; this.successCallback = successCallback; this.failureCallback = failureCallback;
    }
    
    private String request()
    {
	String result;
	try {
	    result = CommonUtil.post(context, "exchange/getcode.do?" + params, null);

	} catch (Exception e) {
	    result = e.getMessage();
	}   
	return result;
    }

   public final String getResult()
   {
	return message;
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
	// The dismissal comes before any parsing, so it happens on both success and failure paths once
	// a context is present.
	if(progressDialog != null) progressDialog.dissMiss();
	
	try {
	    
	    if(strJson == null)
		throw new Exception();
 	    if(strJson.equals("neterror") || strJson.equals("timeout")) {
 		message = strJson;
 		throw new Exception();
 	    }
	
	    JSONObject jsonRet = new JSONObject(strJson);
        
	    // A reply with no "success" key runs neither callback.
	    if(jsonRet.has("success")) {
		
		String success = jsonRet.getString("success");
		// An empty or "0" flag copies any server message and then goes to the failure callback
		// through the catch.
		if(success.equals("") || success.equals("0") || success == null) {

	    	    if(jsonRet.has("message"))
	    		message = jsonRet.getString("message");
		    throw new Exception();
		}

		// On success, message holds the server text, which getResult exposes to the success
		// callback.
		if(jsonRet.has("message"))
		    message = jsonRet.getString("message");

		if(successCallback != null) successCallback.run();
	    }

	} catch (Exception e) {

	    if(failureCallback != null) failureCallback.run();
	}
   }
   
   @Override
   protected final void onPreExecute()
   {
	progressDialog = new ProgressManager(context);
   }
}

/*
 * Submits feedback to "feedback/index.do" with an unsigned query and reports the outcome through
 * two callbacks. onPreExecute creates a ProgressManager, which onPostExecute dismisses before
 * parsing the JSON reply. getMessage returns the server's "message", or "neterror" or "timeout".
 */
package com.quatevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.quatevia.data.CommonUtil;
import com.quatevia.utils.ApiUrls;
import com.quatevia.views.ProgressManager;

import org.json.JSONObject;

public final class SubmitFeedbackTask extends AsyncTask
{
    private String message;
    private String params;
    private ProgressManager progressDialog;
    private Context context;
    private Runnable successCallback;
    private Runnable failureCallback;
    
    public SubmitFeedbackTask(Context context, String params, Runnable successCallback, Runnable failureCallback)
    {
	super();
	message = "";
	this.params = ApiUrls.getBaseParams(context) + "&" + params;
	this.context = context;	this.successCallback = successCallback; this.failureCallback = failureCallback;
    }
    
    private String request()
    {
	String result;
	try {
	    result = CommonUtil.post(context, "feedback/index.do?" + params, null);
	    
	} catch (Exception e) {
	    result = e.getMessage();
	}
	return result;
    }

   public final String getMessage()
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
	String strJson = (String)result;
	
	if(context == null) return;
	// Closed before parsing, so it is dismissed on every outcome once context is present.
	if(progressDialog != null) progressDialog.dissMiss();
		
	try {
	    
	    if(strJson == null)
		throw new Exception();
 	    if(strJson.equals("neterror") || strJson.equals("timeout")) {
 		message = strJson;
 		throw new Exception();
 	    }
	    
	    JSONObject jsonRet = new JSONObject(strJson);
	    
	    if(jsonRet.has("success")) {
        		
		// The message is read before the flag is checked, so it is available to both the success
		// and the failure callback.
		if(jsonRet.has("message"))
		    message = jsonRet.getString("message");
		
		String success = jsonRet.getString("success");
		// Empty or "0" goes to the failure callback through the catch.
		if(success.equals("") || success.equals("0") || success == null)
		    throw new Exception();
		
		if(successCallback !=  null) successCallback.run();
	    }
		
	} catch (Exception e) {
	    
	    if(failureCallback != null) failureCallback.run();
	}
   }
   
   @Override
   protected final void onPreExecute()
   {
	// Runs on the main thread before doInBackground, so the progress object exists by the time
	// onPostExecute checks it.
	progressDialog = new ProgressManager(context);
   }
}

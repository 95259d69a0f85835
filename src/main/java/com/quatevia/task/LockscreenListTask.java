/*
 * Loads a list of lock-screen entries from the "/sdkLockscreen/lock.do" endpoint using a signed
 * query and turns each entry into a string map in items. A ProgressManager is created in
 * onPreExecute and dismissed at the start of onPostExecute. The reply is then parsed as a bare
 * JSON array rather than an object with a success flag. Callers read getItems and getMessage from
 * within the callbacks.
 */
package com.quatevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.quatevia.data.CommonUtil;
import com.quatevia.utils.ApiUrls;
import com.quatevia.utils.HmacSigner;
import com.quatevia.views.ProgressManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LockscreenListTask extends AsyncTask
{
    private String params;
    private String message;
    private ProgressManager progressDialog;
    /**
     * The URL is built from apiHost plus a path that begins with "/" and is passed to post
     * separately from params.
     */
    private final String lockUrl = ApiUrls.apiHost + "/sdkLockscreen/lock.do?";
    private ArrayList items;
    private Context context;
    private Runnable successCallback;
    private Runnable failureCallback;
    
    public LockscreenListTask(Context context, String params, Runnable successCallback, Runnable failureCallback)
    {
	super();
	this.items = new ArrayList();
	this.message = "";
	this.params = ApiUrls.getBaseParams(context) + "&" + params;
	// Signing happens last in the constructor's query building, so the checksum covers the base
	// and caller params exactly as they are sent.
	this.params += "&checksum=" + HmacSigner.sign(this.params);
	this.context = context; this.successCallback = successCallback; this.failureCallback = failureCallback;
    }
    
    private String request()
    {
	String result;
	try {

	    result = CommonUtil.post(context, this.params, lockUrl);

	}catch(Exception e) {
	    result = e.getMessage();
	}
	return result;
    }

   public final String getMessage()
   {	
	return this.message;
   }
   
   public final ArrayList getItems()
   {
	return this.items;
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
	// The progress display is dismissed before parsing, so it is closed whatever the outcome, as
	// long as context is not null.
	if(progressDialog != null) progressDialog.dissMiss();
	
	try {
	
	    if(strJson == null)
		throw new Exception();
	    
 	    if(strJson.equals("neterror") || strJson.equals("timeout")) {
 		message = strJson;
 		throw new Exception();
 	    }
	    
	    // The whole reply must be a JSON array. A reply that is a JSON object fails here and goes
	    // to the failure callback. An empty array "[]" leaves items empty but still counts as
	    // success.
	    JSONArray jsonRet = new JSONArray(strJson);
	    
	    for(int i=0; i<jsonRet.length(); i++)  {
		
		JSONObject jsonTmp = jsonRet.getJSONObject(i);
		// Each map holds only those of the eight keys that are present. getString turns numbers
		// into text, so a "money" of 1.5 is stored as "1.5".
		HashMap map = new HashMap();
		if(jsonTmp.has("title"))
    		    map.put("title",jsonTmp.getString("title"));
    
    		if(jsonTmp.has("icon"))
    		    map.put("icon",jsonTmp.getString("icon"));
    
   	    	if(jsonTmp.has("status"))
    		    map.put("status",jsonTmp.getString("status"));
    
    	    	if(jsonTmp.has("text"))
    		    map.put("text",jsonTmp.getString("text"));
    		
    		if(jsonTmp.has("money"))
    		    map.put("money",jsonTmp.getString("money"));

    		if(jsonTmp.has("adid"))
    		    map.put("adid",jsonTmp.getString("adid"));

    		if(jsonTmp.has("cid"))
    		    map.put("cid",jsonTmp.getString("cid"));

    		if(jsonTmp.has("android_url"))
    		    map.put("android_url",jsonTmp.getString("android_url"));

		items.add(map);
	    }
	    
	    // Reached only after every element has parsed. An element that is not an object stops the
	    // loop and leads to the failure callback instead, leaving the maps added so far in items.
	    if(successCallback != null) successCallback.run();
	        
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

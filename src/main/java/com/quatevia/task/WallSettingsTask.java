/*
 * Loads wall setting types from "set/wall.do" with a signed query and collects each entry's "type"
 * into a list of maps. The constructor signs params, doInBackground posts them, and onPostExecute
 * parses the reply on the main thread. It fills items before running the success callback. A reply
 * without a "success" key, or a successful reply without "message", runs neither callback.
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

public final class WallSettingsTask extends AsyncTask
{
    private String params;
    private String message;
    private ArrayList items;
    private Context context;
    private Runnable successCallback;
    private Runnable failureCallback;
    
    public WallSettingsTask(Context context, String params, Runnable successCallback, Runnable failureCallback)
    {
	super();
	this.items = new ArrayList();
	this.message = "";
	this.params = ApiUrls.getBaseParams(context) + "&" + params;
	// The checksum covers the joined base and caller params and is appended after them.
	this.params += "&checksum=" + HmacSigner.sign(this.params);
	this.context = context; this.successCallback = successCallback; this.failureCallback = failureCallback;
    }
    

    private String request()
    {
	String result;
	try {

	    result = CommonUtil.post(context, "set/wall.do?" + params, null);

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

	// With no context, the reply is ignored and neither callback runs.
	if(context == null) return;

	try {

		if(strJson == null)
		    throw new Exception();
	
	 	if(strJson.equals("neterror") || strJson.equals("timeout")) {
	 	    message = strJson;
	 	    throw new Exception();
	 	}
	
		JSONObject jsonRet = new JSONObject(strJson);
	        
		// Parsing continues only when "success" is present; otherwise the method ends without a
		// callback.
		if(jsonRet.has("success")) {
		
		    String success = jsonRet.getString("success");
		    
	    	    // Failure is only an empty or "0" flag; any other value, such as "1", is treated
	    	    // as success.
	    	    if(success == null || success.equals("") || success.equals("0")) {
	    		// a failure without a message calls neither callback
	    	    	if(jsonRet.has("message")) {
		    	    message = jsonRet.getString("message");
		    	    throw new Exception();
	    	    	}
	    		return;
	    	    }

		    if(jsonRet.has("message")) {

	    	    	// "message" must be an array here; a string or object throws and leads to the
	    	    	// failure callback.
	    	    	JSONArray jsonTypes = jsonRet.getJSONArray("message");
            	
	    	    	for(int i=0; i<jsonTypes.length(); i++)	{
		
			    JSONObject jsonTmp = jsonTypes.getJSONObject(i);

			    // An element without "type" still adds an empty map, so positions in items match
			    // positions in the reply array.
			    HashMap map = new HashMap();
			    if(jsonTmp.has("type"))
			        map.put("type", jsonTmp.getString("type"));

			    items.add(map);
			}
		    
			// Runs only after the whole array has been read, even if it was empty.
			if(successCallback != null) successCallback.run();
		    } 
		}
	    } catch (Exception e) {
    		
	    	if(failureCallback != null) failureCallback.run();
	    }
   }
   
   @Override
   protected final void onPreExecute()
   {}
}

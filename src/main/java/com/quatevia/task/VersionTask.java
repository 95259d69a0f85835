/*
 * Builds a signed query in the constructor, fetches set/version.do in the background, and on the
 * UI thread copies "version", "force_update" and "url" from the reply's message object into result
 * before running the success callback. On failure it runs the failure callback, with message
 * holding the transport error or the server's message when one is present.
 */
package com.quatevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.quatevia.data.CommonUtil;
import com.quatevia.utils.ApiUrls;
import com.quatevia.utils.HmacSigner;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Asks set/version.do for the newest release: "version", "force_update" and the APK "url".
 */
public final class VersionTask extends AsyncTask
{
    private String params;
    private String message;
    private HashMap result = new HashMap();
    private Context context;
    private Runnable successCallback;
    private Runnable failureCallback;

    public VersionTask(Context context, String params, Runnable successCallback, Runnable failureCallback)
    {
	super();
	message = "";
	this.params = ApiUrls.getBaseParams(context) + "&" + params;
	// The checksum covers the whole query built so far, so it has to be appended last; HmacSigner
	// returns an empty checksum if signing fails.
	this.params += "&checksum=" + HmacSigner.sign(this.params);
	this.context = context; this.successCallback = successCallback; this.failureCallback = failureCallback;
    }

    private String request()
    {
	String result;
	try {
	    result = CommonUtil.get(context, "set/version.do?" + params, null);
	} catch (Exception e) {
	    // The exception message stands in for the reply, so the checks in onPostExecute decide
	    // whether it counts as a network error.
	    result = e.getMessage();
	}
	return result;
    }

    public final String getMessage()
    {
	return message;
    }

    public final HashMap getResult()
    {
	return result;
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
	// Without a context neither callback runs.
	if(context == null) return;

	try {
	    if(strJson == null)
		throw new Exception();
	    if(strJson.equals("neterror") || strJson.equals("timeout")) {
		message = strJson;
		throw new Exception();
	    }

	    JSONObject jsonRet = new JSONObject(strJson);
	    // A reply without a "success" key returns here silently, so neither callback runs.
	    if(!jsonRet.has("success"))
		return;

	    String success = jsonRet.getString("success");
	    if(success.equals("") || success.equals("0")) {
		if(jsonRet.has("message"))
		    message = jsonRet.getString("message");
		throw new Exception();
	    }

	    JSONObject jsonTmp = jsonRet.getJSONObject("message");
	    // Keys absent from the message object are simply missing from result, so readers must
	    // handle null lookups.
	    if(jsonTmp.has("version"))
		this.result.put("version", jsonTmp.getString("version"));
	    if(jsonTmp.has("force_update"))
		this.result.put("force_update", jsonTmp.getString("force_update"));
	    if(jsonTmp.has("url"))
		this.result.put("url", jsonTmp.getString("url"));

	    if(successCallback != null) successCallback.run();

	} catch (Exception e) {
	    if(failureCallback != null) failureCallback.run();
	}
    }
}

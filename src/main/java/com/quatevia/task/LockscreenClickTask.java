/*
 * Reports a lock-screen click. The constructor builds a query with a checksum and a separate click
 * address, and both are passed to sendRequest. onPostExecute parses the reply, stores any message
 * for getMessage, and runs onSuccess or onFailure from the "success" flag.
 */
package com.quatevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.quatevia.data.CommonUtil;
import com.quatevia.utils.ApiUrls;
import com.quatevia.utils.HmacSigner;

import org.json.JSONObject;

public final class LockscreenClickTask extends AsyncTask<Object, Object, Object>
{
    private Context context;
    private StringBuffer signedUrl;
    private StringBuffer baseParams = new StringBuffer();
    private Runnable onSuccess;
    private Runnable onFailure;
    private String message = "";
    private StringBuffer clickUrl;

    public LockscreenClickTask(Context context, String params, Runnable onSuccessHandler, Runnable onFailureHandler) {

        this.baseParams.append(ApiUrls.getBaseParams(context));
        this.baseParams.append("&").append(params);

        signedUrl = new StringBuffer();
        signedUrl.append(this.baseParams.toString());
        // The checksum covers the base and caller parameters only. Unlike the other requests, this
        // query has no path in front of it.
        signedUrl.append("&checksum=").append(HmacSigner.sign(this.baseParams.toString()));

        clickUrl = new StringBuffer();
        // The host from ApiUrls plus the click path is passed as sendRequest's third argument
        // rather than being prefixed to the query.
        clickUrl.append(ApiUrls.apiHost).append("/sdkLockscreen/click.do?");

        this.context = context;
        this.onSuccess = onSuccessHandler;
        this.onFailure = onFailureHandler;
    }

    @Override
    protected void onPreExecute() {

    }

    private String request() {

        String feedback;
        try {
            feedback = CommonUtil.sendRequest(context, signedUrl.toString(), clickUrl.toString());
        } catch (Exception e) {
            // An exception's message becomes the reply; a null one runs onFailure.
            feedback = e.getMessage();
        }
        return feedback;
    }

    @Override
    protected Object doInBackground(Object... arg0) {

        return request();
    }

    @Override
    protected void onPostExecute(Object result) {

        String feedback = (String) result;

        if (context != null) {
            try {
                if (feedback == null) throw new Exception();
                if (feedback.equals("neterror") || feedback.equals("timeout")) {
                    // Stored so the failure handler can show the network-failure text through
                    // getMessage.
                    message = feedback;
                    throw new Exception();
                }

                JSONObject response = new JSONObject(feedback);
                // A reply without "success" runs neither callback.
                if (response.has("success")) {
                    String success = response.getString("success");
                    if (response.has("message")) {
                        message = response.getString("message");
                    }
                    // A "success" of "0" or empty counts as failure; the message is kept either way.
                    if (success.equals("") || success.equals("0")) {
                        throw new Exception();
                    }

                    if (onSuccess != null) onSuccess.run();
                }
            } catch (Exception e) {
                if (onFailure != null) onFailure.run();
            }
        }
    }

    /**
     * Returns "" until a reply sets it.
     */
    public final String getMessage() {

        return message;
    }
}

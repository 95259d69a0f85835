/*
 * Sends a phone-binding request whose query carries a checksum, showing a progress view while it
 * runs and reporting the outcome through two callbacks. The constructor builds and signs the URL
 * once. doInBackground sends it, and onPostExecute dismisses the progress view, checks the reply,
 * and stores any server or network message for getMessage.
 */
package com.quatevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.quatevia.data.CommonUtil;
import com.quatevia.utils.ApiUrls;
import com.quatevia.utils.HmacSigner;
import com.quatevia.views.ProgressManager;

import org.json.JSONObject;

public final class BindPhoneTask extends AsyncTask<Object, Object, Object> {

    private Context context;
    private StringBuffer url;
    private StringBuffer params = new StringBuffer();
    private Runnable onSuccess;
    private Runnable onFailure;
    private ProgressManager progressDialog;
    private String message = "";

    public BindPhoneTask(Context context, String params, Runnable onSuccessHandler, Runnable onFailureHandler) {

        this.params.append(ApiUrls.getBaseParams(context));
        this.params.append("&").append(params);

        url = new StringBuffer();
        url.append("phone/bind.do?").append(this.params.toString());
        // The checksum is computed over the parameter string only, before "&checksum=" and without
        // the "phone/bind.do?" path.
        url.append("&checksum=").append(HmacSigner.sign(this.params.toString()));

        this.context = context;
        this.onSuccess = onSuccessHandler;
        this.onFailure = onFailureHandler;
    }

    @Override
    protected void onPreExecute() {
        // The progress view is created when the task starts and dismissed in onPostExecute before
        // the response is checked, or in onCancelled.
        progressDialog = new ProgressManager(context);
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls onCancelled instead of onPostExecute after cancellation, so the progress
        // view must also be dismissed here.
        if (progressDialog != null) progressDialog.dissMiss();
    }

    private String requestBind() {

        String feedback;
        try {
            feedback = CommonUtil.sendRequest(context, url.toString(), null);
        } catch (Exception e) {
            // The exception message stands in for the reply. If it is null, onPostExecute takes
            // the failure path.
            feedback = e.getMessage();
        }
        return feedback;
    }

    @Override
    protected Object doInBackground(Object... arg0) {

        return requestBind();
    }

    @Override
    protected void onPostExecute(Object result) {

        String feedback = (String) result;

        if (context != null) {
            if(progressDialog != null) {
                progressDialog.dissMiss();
            }
            try {
                if (feedback == null) throw new Exception();
                if (feedback.equals("neterror") || feedback.equals("timeout")) {
                    // Keeping the failure text lets the onFailure handler show it through
                    // getMessage.
                    message = feedback;
                    throw new Exception();
                }


                JSONObject response = new JSONObject(feedback);

                // A reply without a "success" key runs neither callback; the progress view has
                // already been dismissed.
                if (response.has("success")) {
                    String success = response.getString("success");
                    if (success.equals("") || success.equals("0") || success == null) {
                        if (response.has("message")) message = response.getString("message");
                        throw new Exception();
                    }
                    // On success the server's message is also stored, so getMessage can show it
                    // from onSuccess.
                    if (response.has("message")) message = response.getString("message");
                    if (onSuccess != null) onSuccess.run();
                }
            } catch (Exception e) {
                if (onFailure != null) onFailure.run();
            }
        }
    }

    /**
     * Returns "" until a reply or a network failure sets the message.
     */
    public final String getMessage() {

        return message;
    }

}

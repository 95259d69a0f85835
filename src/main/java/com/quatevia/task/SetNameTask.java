/*
 * Sends a name change to "main/setname.do" with a checksum over its parameters. The outcome is
 * decided by the reply's "state" field.
 */
package com.quatevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.quatevia.data.CommonUtil;
import com.quatevia.utils.ApiUrls;
import com.quatevia.utils.HmacSigner;

import org.json.JSONObject;

public final class SetNameTask extends AsyncTask<Object, Object, Object>
{
    private Context context;
    private StringBuffer url;
    private StringBuffer params = new StringBuffer();
    private Runnable onSuccess;
    private Runnable onFailure;

    public SetNameTask(Context context, String params, Runnable onSuccessHandler, Runnable onFailureHandler) {

        this.params.append(ApiUrls.getBaseParams(context));
        this.params.append("&").append(params);

        url = new StringBuffer();
        url.append("main/setname.do?").append(this.params.toString());
        // The checksum covers only the parameter string built above, not the path or the checksum
        // field.
        url.append("&checksum=").append(HmacSigner.sign(this.params.toString()));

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
            feedback = CommonUtil.sendRequest(context, url.toString(), null);
        } catch (Exception e) {
            // A null exception message makes the reply null, which runs onFailure.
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
                // These two reply strings count as request failures.
                if (feedback.equals("neterror") || feedback.equals("timeout")) throw new Exception();

                JSONObject response = new JSONObject(feedback);
                // When the reply lacks "success", no callback runs.
                if (response.has("success")) {
                    if (response.has("message")) {
                        response.getString("message");
                    }

                    // A missing "state" makes getString throw, so onFailure runs. A "state" of "0"
                    // or "" also fails, whatever "success" says.
                    String state = response.getString("state");
                    if (state.equals("") || state.equals("0") || state == null) {
                        throw new Exception();
                    }

                    if (onSuccess != null) onSuccess.run();
                }
            } catch (Exception e) {
                if (onFailure != null) onFailure.run();
            }
        }
    }
}

/*
 * Sends a request with a checksum to "play/left.do" and runs onSuccess or onFailure. Which one
 * runs depends on the reply's "state" value, not its "success" value.
 */
package com.quatevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.quatevia.data.CommonUtil;
import com.quatevia.utils.ApiUrls;
import com.quatevia.utils.HmacSigner;

import org.json.JSONObject;

public final class PlayLeftTask extends AsyncTask<Object, Object, Object>
{
    private Context context;
    private String query = "";
    private Runnable onSuccess;
    private Runnable onFailure;

    public PlayLeftTask(Context context, String params, Runnable onSuccessHandler, Runnable onFailureHandler) {

        query = ApiUrls.getBaseParams(context) + "&" + params;
        // The checksum is taken over the base and caller parameters; the path added in request is
        // not part of the checksum.
        query = query + "&checksum=" + HmacSigner.sign(query);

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
            feedback = CommonUtil.sendRequest(context, "play/left.do?" + query, null);
        } catch (Exception e) {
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
                // A null reply or a network-failure string runs onFailure.
                if (feedback.equals("neterror") || feedback.equals("timeout")) throw new Exception();

                JSONObject response = new JSONObject(feedback);
                // A reply without "success" runs neither callback.
                if (response.has("success")) {
                    if (response.has("message")) {
                        // The message is read and discarded.
                        response.getString("message");
                    }

                    // getString throws when "state" is missing, which runs onFailure. Example:
                    // {"success":"1","state":"0"} runs onFailure, while
                    // {"success":"0","state":"1"} runs onSuccess.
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

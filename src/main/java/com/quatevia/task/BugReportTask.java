/*
 * Sends a bug report in the background with a checksum over its parameters. It runs onSuccess for
 * any reply except null or the two network-failure strings, and onFailure otherwise.
 */
package com.quatevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.quatevia.data.CommonUtil;
import com.quatevia.utils.ApiUrls;
import com.quatevia.utils.HmacSigner;

public final class BugReportTask extends AsyncTask<Object, Object, Object> {

    private Context context;
    private StringBuffer url;
    private StringBuffer params = new StringBuffer();
    private Runnable onSuccess;
    private Runnable onFailure;

    public BugReportTask(Context context, String params, Runnable onSuccessHandler, Runnable onFailureHandler) {

        this.params.append(ApiUrls.getBaseParams(context));
        this.params.append("&").append(params);

        url = new StringBuffer();
        url.append("feedback/bug.do?").append(this.params.toString());
        // The checksum covers only the base and caller parameters, not the path or the checksum
        // field itself.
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
            // A thrown exception's message becomes the reply. A null message leads to onFailure,
            // while any other message text counts as success below.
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

        // A null context skips both callbacks.
        if (context != null) {
            try {
                if (feedback == null) throw new Exception();
                if (feedback.equals("neterror") || feedback.equals("timeout")) throw new Exception();

                // Any other reply counts as success; its text is not parsed.
                if (onSuccess != null) onSuccess.run();
            } catch (Exception e) {
                if (onFailure != null) onFailure.run();
            }
        }
    }

}

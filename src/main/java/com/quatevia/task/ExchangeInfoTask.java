/*
 * Fetches exchange account details and copies the known fields of the reply's "message" object
 * into a string map. The constructor builds an unsigned query, and doInBackground sends it.
 * onPostExecute validates the reply, fills info, keeps any message text, and then picks a
 * callback. Callers read getInfo and getMessage from those callbacks.
 */
package com.quatevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.quatevia.data.CommonUtil;
import com.quatevia.utils.ApiUrls;

import java.util.HashMap;

import org.json.JSONObject;

public final class ExchangeInfoTask extends AsyncTask<Object, Object, Object>
{
    private Context context;
    private String query;
    private Runnable onSuccess;
    private Runnable onFailure;
    /**
     * Holds only the keys present in the reply. Every value is stored as text, because getString
     * converts numbers and booleans to strings.
     */
    private HashMap<String, String> info = new HashMap<String, String>();
    private String message = "";

    public ExchangeInfoTask(Context context, String params, Runnable onSuccessHandler, Runnable onFailureHandler) {

        // No checksum is appended to this query.
        query = ApiUrls.getBaseParams(context) + "&" + params;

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
            feedback = CommonUtil.sendRequest(context, "exchange/index.do?" + query, null);
        } catch (Exception e) {
            // A null exception message leads to onFailure below. Other message text fails JSON
            // parsing, which also leads to onFailure.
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
                    // The network-failure text is kept so the failure handler can show it through
                    // getMessage.
                    message = feedback;
                    throw new Exception();
                }

                JSONObject response = new JSONObject(feedback);
                if (response.has("success")) {
                    String success = response.getString("success");
                    // A failing flag stops processing only when a message is present. With
                    // "success" of "0" and no "message", the block below is skipped and neither
                    // callback runs.
                    if (success == null || success.equals("") || success.equals("0")) {
                        if (response.has("message")) {
                            message = response.getString("message");
                            throw new Exception();
                        }
                    }

                    if (response.has("message")) {
                        // getJSONObject throws when "message" is not an object, for example a
                        // plain text, and that runs onFailure.
                        JSONObject record = response.getJSONObject("message");

                        if (record.has("account")) info.put("account", record.getString("account"));
                        if (record.has("out_account")) info.put("out_account", record.getString("out_account"));
                        if (record.has("total_account")) info.put("total_account", record.getString("total_account"));
                        if (record.has("apprentice_money")) info.put("apprentice_money", record.getString("apprentice_money"));
                        if (record.has("exchange_account")) info.put("exchange_account", record.getString("exchange_account"));
                        if (record.has("state")) info.put("state", record.getString("state"));
                        if (record.has("statemessage")) info.put("statemessage", record.getString("statemessage"));
                        if (record.has("ali")) info.put("ali", record.getString("ali"));
                        if (record.has("alifast")) info.put("alifast", record.getString("alifast"));
                        if (record.has("qq")) info.put("qq", record.getString("qq"));
                        if (record.has("phone")) info.put("phone", record.getString("phone"));
                        if (record.has("weixin")) info.put("weixin", record.getString("weixin"));

                        // onSuccess runs only when "message" exists. A reply without a "success"
                        // key runs no callback.
                        if (onSuccess != null) onSuccess.run();
                    }
                }
            } catch (Exception e) {
                if (onFailure != null) onFailure.run();
            }
        }
    }

    /**
     * Returns the task's own map; it is empty until a successful reply is parsed.
     */
    public final HashMap<String, String> getInfo() {

        return info;
    }

    public final String getMessage() {

        return message;
    }
}

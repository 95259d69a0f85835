/*
 * Fetches withdrawal records with an unsigned query and turns the reply's "message" array into a
 * list of string maps. Any failure or server message is kept for getMessage. onPostExecute does
 * all parsing on the main thread. Unlike a reply with "success", one without that key is treated
 * as failure and runs onFailure.
 */
package com.quatevia.task;

import android.content.Context;
import android.os.AsyncTask;

import com.quatevia.data.CommonUtil;
import com.quatevia.utils.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WithdrawListTask extends AsyncTask<Object, Object, Object>
{
    private Context context;
    private String query;
    private Runnable onSuccess;
    private Runnable onFailure;
    /**
     * Each entry holds up to six string values keyed by the reply's field names; the list is empty
     * until a successful reply.
     */
    private ArrayList<HashMap<String, String>> records = new ArrayList<HashMap<String, String>>();
    private String message = "";

    public WithdrawListTask(Context context, String params, Runnable onSuccessHandler, Runnable onFailureHandler) {

        // No checksum is added to this query.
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
            feedback = CommonUtil.sendRequest(context, "detail/index.do?" + query, null);
        } catch (Exception e) {
            // A null exception message runs onFailure. Other message text fails JSON parsing,
            // which also runs onFailure.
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

        // When context is null neither callback runs.
        if (context != null) {
            try {
                if (feedback == null) throw new Exception();
                if (feedback.equals("neterror") || feedback.equals("timeout")) {
                    // The network-failure text is kept for the failure handler.
                    message = feedback;
                    throw new Exception();
                }

                JSONObject response = new JSONObject(feedback);
                if (response.has("success")) {
                    String success = response.getString("success");
                    // A "success" of "0" or empty counts as failure, with or without a message.
                    if (success == null || success.equals("") || success.equals("0")) {
                        if (response.has("message")) {
                            message = response.getString("message");
                        }
                        throw new Exception();
                    }

                    if (response.has("message")) {
                        // getJSONArray throws when "message" is not an array, so onFailure runs
                        // after any earlier records were added.
                        JSONArray items = response.getJSONArray("message");

                        for (int i = 0; i < items.length(); i++) {

                            JSONObject record = items.getJSONObject(i);
                            HashMap<String, String> item = new HashMap<String, String>();

                            // Missing fields are left out of the map rather than stored as empty
                            // strings; values are text from getString.
                            if (record.has("user_id")) item.put("user_id", record.getString("user_id"));
                            if (record.has("alipay")) item.put("alipay", record.getString("alipay"));
                            if (record.has("alipay_name")) item.put("alipay_name", record.getString("alipay_name"));
                            if (record.has("money")) item.put("money", record.getString("money"));
                            if (record.has("create_date")) item.put("create_date", record.getString("create_date"));
                            if (record.has("status")) item.put("status", record.getString("status"));

                            // A record with none of the six keys is still added as an empty map.
                            records.add(item);
                        }
                    }
                    // onSuccess runs once, after every record has been added (none without a message).
                    if (onSuccess != null) onSuccess.run();
                } else {
                    // A reply lacking "success" counts as failure.
                    throw new Exception();
                }
            } catch (Exception e) {
                if (onFailure != null) onFailure.run();
            }
        }
    }

    /**
     * Returns the task's own list rather than a copy.
     */
    public final ArrayList<HashMap<String, String>> getRecords() {

        return records;
    }

    /**
     * Holds "" unless a network failure or a server "message" set it.
     */
    public final String getMessage() {

        return message;
    }
}

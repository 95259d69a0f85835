/*
 * Fetches the task list with a checksummed query and turns the reply's "message" array into a list
 * of string maps. Any failure text is kept for getMessage. doInBackground only returns the raw
 * reply, and onPostExecute parses it and fills the list before running onSuccess. The list and
 * message are read through getTasks and getMessage after the callbacks.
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

public final class TaskListTask extends AsyncTask<Object, Object, Object>
{
    private Context context;
    private String query;
    private Runnable onSuccess;
    private Runnable onFailure;
    /**
     * Each entry holds at most the keys type, text, note and status, as text.
     */
    private ArrayList<HashMap<String, String>> tasks = new ArrayList<HashMap<String, String>>();
    private String message = "";

    public TaskListTask(Context context, String params, Runnable onSuccessHandler, Runnable onFailureHandler) {

        query = ApiUrls.getBaseParams(context) + "&" + params;
        // The checksum is computed over the query and then appended to it; the "play/task.do?"
        // path is added only when sending.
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
            feedback = CommonUtil.sendRequest(context, "play/task.do?" + query, null);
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
                if (feedback.equals("neterror") || feedback.equals("timeout")) {
                    // Kept so the failure handler can show the network-failure text.
                    message = feedback;
                    throw new Exception();
                }

                JSONObject response = new JSONObject(feedback);
                if (response.has("success")) {
                    String success = response.getString("success");
                    // A failing flag throws only when a message is present. A "success" of "0"
                    // without "message" runs no callback, because the block below is skipped.
                    if (success == null || success.equals("") || success.equals("0")) {
                        if (response.has("message")) {
                            message = response.getString("message");
                            throw new Exception();
                        }
                    }

                    if (response.has("message")) {

                        // getJSONArray throws when "message" is not an array, which runs
                        // onFailure. Records added so far for that reply stay in the list.
                        JSONArray records = response.getJSONArray("message");

                        for (int i = 0; i < records.length(); i++) {

                            JSONObject record = records.getJSONObject(i);
                            HashMap<String, String> item = new HashMap<String, String>();

                            if (record.has("type")) item.put("type", record.getString("type"));
                            if (record.has("text")) item.put("text", record.getString("text"));
                            if (record.has("note")) item.put("note", record.getString("note"));
                            if (record.has("status")) item.put("status", record.getString("status"));

                            // A record is added even if it has none of the four keys, as an empty
                            // map.
                            tasks.add(item);
                        }

                        // Runs once after all records are added, including when the array is
                        // empty. With no "success" key, no callback runs.
                        if (onSuccess != null) onSuccess.run();
                    }
                }
            } catch (Exception e) {
                if (onFailure != null) onFailure.run();
            }
        }
    }

    /**
     * Returns the live list. An AsyncTask executes only once, so the list is filled by at most one
     * reply.
     */
    public final ArrayList<HashMap<String, String>> getTasks() {

        return tasks;
    }

    public final String getMessage() {

        return message;
    }
}

/*
 * Fetches the banner list from the server and, on the main thread, turns the JSON reply into
 * BannerItem objects. It keeps only items whose image value has text after its first '=' and
 * replaces the stored banner rows with them. It then runs one of two callbacks. doInBackground
 * only returns the raw reply string from requestBanners, and onPostExecute does all parsing and
 * database writes. getBanners exposes the kept list, so it should be read from onSuccess.
 */
package com.quatevia.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.quatevia.data.BannerDbHelper;
import com.quatevia.data.BannerItem;
import com.quatevia.data.CommonUtil;
import com.quatevia.utils.ApiUrls;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BannerTask extends AsyncTask<Object, Object, Object>
{
    private Context context;
    private String query;
    private Runnable onSuccess;
    private Runnable onFailure;
    /**
     * Filled only in onPostExecute on the success path; it stays empty when the request or parsing
     * fails.
     */
    private ArrayList<BannerItem> banners = new ArrayList<BannerItem>();

    public BannerTask(Context context, String params, Runnable onSuccessHandler, Runnable onFailureHandler) {

        // Built once in the constructor; no checksum is added to this query.
        query = ApiUrls.getBaseParams(context) + "&" + params;
        this.context = context;

        this.onSuccess = onSuccessHandler;
        this.onFailure = onFailureHandler;
    }

    @Override
    protected void onPreExecute() {

    }

    private String requestBanners() {

        String feedback;
        try {
            // Any exception becomes the feedback through its message. A null message is treated as
            // failure, and other message text fails JSON parsing, so both lead to onFailure.
            feedback = CommonUtil.sendRequest(context, "set/banner.do?" + query, null);
        } catch (Exception e) {
            feedback = e.getMessage();
        }
        return feedback;
    }

    @Override
    protected Object doInBackground(Object... arg0) {

        return requestBanners();
    }

    @Override
    protected void onPostExecute(Object result) {

        String feedback = (String) result;

        // With a null context neither callback runs and nothing is stored.
        if (context != null) {
            try {
                if (feedback == null) throw new Exception();
                // These two reply strings are treated as request failures before any parsing is
                // tried.
                if (feedback.equals("neterror") || feedback.equals("timeout")) throw new Exception();

                // The JSONObject constructor throws on text that is not a JSON object, and the
                // catch below turns that into onFailure.
                JSONObject response = new JSONObject(feedback);
                if (response.has("success")) {
                    String success = response.getString("success");
                    // A success flag that is empty or "0" fails, with or without a message.
                    if (success == null || success.equals("") || success.equals("0")) {
                        if (response.has("message")) {
                            response.getString("message");
                        }
                        throw new Exception();
                    }

                    if (response.has("message")) {
                        // getJSONArray throws when "message" is not an array. That sends control
                        // to onFailure before any row is deleted, so the stored banners stay as
                        // they were.
                        JSONArray records = response.getJSONArray("message");
                        ArrayList<BannerItem> items = new ArrayList<BannerItem>();
                        if (records != null) {
                            for (int i = 0; i < records.length(); i++) {
                                JSONObject record = records.getJSONObject(i);
                                BannerItem item = new BannerItem();
                                // A missing key leaves that field at whatever BannerItem holds by
                                // default.
                                if (record.has("image")) item.setImage(record.getString("image"));
                                if (record.has("url")) item.setUrl(record.getString("url"));
                                items.add(item);
                            }
                        }

                        // keep only banners whose image has a value after the first '='
                        for (int i = 0; i < items.size(); i++) {
                            boolean isUsable = false;
                            String url = items.get(i).getImage();

                            // Example: an image "a?id=42" gives key "42" and is kept, and "a?id="
                            // gives "" and is dropped. With no '=' at all, indexOf returns -1, so
                            // substring(0) keeps the whole string.
                            String key = url.substring(url.indexOf("=") + 1);

                            if (key != null && !key.equals("")) {
                                isUsable = true;
                            }
                            if (isUsable) {
                                banners.add(items.get(i));
                            }
                        }
                    }

                    // Old rows are cleared only when at least one banner was kept, so an empty
                    // result leaves the previous banners in the table. A failed delete is
                    // swallowed.
                    if (!banners.isEmpty()) {
                        final BannerDbHelper databaseHelper = new BannerDbHelper(context);
                        final SQLiteDatabase db = databaseHelper.getWritableDatabase();

                        try {
                            // A null where clause deletes every row of the table.
                            db.delete("BANNER_TABLE", null, null);
                        } catch (Exception e) {

                        } finally {
                            db.close();
                            databaseHelper.close();
                        }
                    }

                    // Each insert opens and closes its own helper and database. An insert error is
                    // swallowed, so onSuccess can run even when some rows were not written. Items
                    // built above set only image and url, so the index column gets BannerItem's
                    // default.
                    for (BannerItem banner : banners) {
                        final BannerDbHelper databaseHelper = new BannerDbHelper(context);
                        final SQLiteDatabase db = databaseHelper.getWritableDatabase();

                        try {
                            ContentValues values = new ContentValues();
                            values.put("BANNER_ViewIndex", banner.getIndex());
                            values.put("BANNER_IMAGE", banner.getImage());
                            values.put("BANNER_URL", banner.getUrl());

                            db.insert("BANNER_TABLE", null, values);
                        } catch (Exception e) {

                        } finally {
                            db.close();
                            databaseHelper.close();
                        }
                    }


                    // onSuccess runs only when the response has a "success" key. Without it,
                    // onFailure runs.
                    if (onSuccess != null) onSuccess.run();
                } else {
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
    public final ArrayList<BannerItem> getBanners() {

        return banners;
    }

}

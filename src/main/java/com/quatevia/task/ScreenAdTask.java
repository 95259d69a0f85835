/*
 * doInBackground only performs the request and returns the raw reply text, or the exception's
 * message. onPostExecute then does all the work: it checks the reply, parses each record into a
 * ScreenAd, wipes SCREEN_AD_TABLE and inserts the parsed ads, then runs one of the two callbacks.
 * The query is built once in the constructor from the base parameters and the device id.
 */
package com.quatevia.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.quatevia.data.CommonUtil;
import com.quatevia.data.ScreenAd;
import com.quatevia.data.ScreenAdDbHelper;
import com.quatevia.utils.ApiUrls;
import com.quatevia.utils.DeviceInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the lock-screen ad list and replaces the stored ad rows with it. Callbacks run on the UI
 * thread.
 */
public final class ScreenAdTask extends AsyncTask<Object, Object, Object>
{
    private Context context;
    private String query;
    private Runnable onSuccess;
    private Runnable onFailure;
    /**
     * Filled only while onPostExecute parses; if a record fails part-way through, it keeps the ads
     * parsed before the error even though the failure callback runs.
     */
    private ArrayList<ScreenAd> ads = new ArrayList<ScreenAd>();

    public ScreenAdTask(Context context, Runnable onSuccessHandler, Runnable onFailureHandler) {

        query = ApiUrls.getBaseParams(context) + "&imei=" + DeviceInfo.getDeviceUuid(context);
        this.context = context;

        this.onSuccess = onSuccessHandler;
        this.onFailure = onFailureHandler;
    }

    private String requestAds() {

        String feedback;
        try {
            // On an exception the message becomes the reply, so onPostExecute treats it as reply
            // text: a null message or "neterror"/"timeout" goes to the failure path, and other
            // text fails JSON parsing.
            feedback = CommonUtil.sendRequest(context, "set/screen.do?" + query, null);
        } catch (Exception e) {
            feedback = e.getMessage();
        }
        return feedback;
    }

    @Override
    protected Object doInBackground(Object... arg0) {

        return requestAds();
    }

    @Override
    protected void onPostExecute(Object result) {

        String feedback = (String) result;

        // With no context nothing is parsed or stored and neither callback runs.
        if (context != null) {
            try {
                if (feedback == null) throw new Exception();
                if (feedback.equals("neterror") || feedback.equals("timeout")) throw new Exception();

                JSONObject response = new JSONObject(feedback);
                String success = response.getString("success");
                // A missing "success" key makes getString throw, which also ends in the failure
                // callback.
                if (success.equals("") || success.equals("0")) throw new Exception();

                JSONArray records = response.getJSONArray("message");
                for (int i = 0; i < records.length(); i++) {
                    JSONObject record = records.getJSONObject(i);
                    ScreenAd ad = new ScreenAd();
                    // optString gives an empty string for an absent key, so records with missing
                    // fields are still stored; "bundleid" is kept as the app name.
                    ad.setAdid(record.optString("adid"));
                    ad.setCid(record.optString("cid"));
                    ad.setAppname(record.optString("bundleid"));
                    ad.setImage(record.optString("image"));
                    ad.setType(record.optString("type"));
                    ad.setAdright(record.optString("adright"));
                    ad.setMoney(record.optString("money"));
                    ad.setAndroidUrl(record.optString("android_url"));
                    ads.add(ad);
                }

                final ScreenAdDbHelper databaseHelper = new ScreenAdDbHelper(context);
                final SQLiteDatabase db = databaseHelper.getWritableDatabase();
                try {
                    // Clearing first means that on success the table holds exactly this reply's
                    // ads; an empty "message" array leaves it empty.
                    db.delete("SCREEN_AD_TABLE", null, null);
                    for (ScreenAd ad : ads) {
                        ContentValues values = new ContentValues();
                        values.put("AD_ID", ad.getAdid());
                        values.put("AD_CID", ad.getCid());
                        values.put("AD_APPNAME", ad.getAppname());
                        values.put("AD_IMAGE", ad.getImage());
                        values.put("AD_TYPE", ad.getType());
                        values.put("AD_RIGHT", ad.getAdright());
                        values.put("AD_MONEY", ad.getMoney());
                        values.put("AD_URL", ad.getAndroidUrl());
                        db.insert("SCREEN_AD_TABLE", null, values);
                    }
                } finally {
                    // Closed in finally so the database is released even when delete or insert
                    // throws, before the failure callback runs.
                    db.close();
                    databaseHelper.close();
                }

                if (onSuccess != null) onSuccess.run();
            } catch (Exception e) {
                if (onFailure != null) onFailure.run();
            }
        }
    }

    /**
     * Raw list of the ScreenAd objects parsed by onPostExecute; it is empty before that runs.
     */
    public final ArrayList getAds() {

        return ads;
    }
}

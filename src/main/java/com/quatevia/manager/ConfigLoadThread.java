/*
 * Background thread that fetches configuration text from the active API URL as UTF-8, parses it as
 * JSON and hands the result to the ad state store to sync. Any exception along the way is printed,
 * and the thread then ends without retrying.
 */
package com.quatevia.manager;

import android.content.Context;

import com.quatevia.data.CommonUtil;
import com.quatevia.utils.ApiUrls;
import com.quatevia.utils.adstate.AdStateStore;

/**
 * Load config thread
 *
 */
final class ConfigLoadThread extends Thread {

    // application
    private QuateviaApplication application;

    ConfigLoadThread(QuateviaApplication application) {
        this.application = application;
    }

    @Override
    public final void run() {
        Context context = application.getApplicationContext();
        try {
            String json = CommonUtil.fetchText(ApiUrls.getActiveUrl(context), "utf-8");
            Object response = CommonUtil.parseJson(json);
            AdStateStore.getInstance(context).sync(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

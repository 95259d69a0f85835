package com.quatevia;

import com.quatevia.manager.QuateviaApplication;
import com.quatevia.utils.ApiUrls;

/**
 * The app as the tests start it (robolectric.properties): its start-up sync reaches no outside host;
 * each test points it at its own backend stand-in.
 */
public class TestApplication extends QuateviaApplication {

    @Override
    public void onCreate() {
        // Nothing is expected to listen on loopback port 9, so start-up requests fail quickly.
        ApiUrls.apiHost = "http://127.0.0.1:9";
        // webHost is apiHost with a trailing slash, the same shape TestBackend uses.
        ApiUrls.webHost = ApiUrls.apiHost + "/";
        super.onCreate();
    }
}

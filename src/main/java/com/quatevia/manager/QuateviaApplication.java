/*
 * Application entry point whose onCreate sets up push messaging and page tracking, deletes
 * deprecated ad state, loads config on a background thread and installs the crash handler.
 */
package com.quatevia.manager;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.quatevia.utils.CrashHandler;
import com.quatevia.utils.adstate.AdStateStore;
import com.stats.agent.PageTracker;

public class QuateviaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Both the push and tracking libraries run with debug output switched off.
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        PageTracker.setDebugMode(false);
        PageTracker.startSession();
        PageTracker.setSessionTimeout(1000L);
        PageTracker.init(this);

        // Delete deprecated ad state
        AdStateStore.getInstance(this).deleteByDeprecated();

        // Load config state data
        new ConfigLoadThread(this).start();

        // crash handler
        CrashHandler.getInstance().init(this);
    }
}

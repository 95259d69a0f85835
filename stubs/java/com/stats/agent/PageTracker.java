/*
 * Stand-in for the page-analytics SDK (com.stats.agent): analytics is a remote service that can't
 * be had here. It keeps the session state and the last page that was tracked.
 */
package com.stats.agent;

import android.content.Context;

public class PageTracker
{
    public static boolean debugMode;
    public static boolean sessionStarted;
    public static long sessionTimeout;
    public static Context context;
    public static String lastPage;

    public static void setDebugMode(boolean debug)
    {
        debugMode = debug;
    }

    public static void startSession()
    {
        sessionStarted = true;
    }

    public static void setSessionTimeout(long timeout)
    {
        sessionTimeout = timeout;
    }

    public static void init(Context appContext)
    {
        context = appContext;
    }

    public static void trackPage(String pageName)
    {
        lastPage = pageName;
    }
}

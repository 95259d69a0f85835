/*
 * Stand-in for the DR offer-wall SDK (com.yql.dr.sdk): the wall is a remote ad service that can't
 * be had here. It keeps the user id it was started for.
 */
package com.yql.dr.sdk;

import android.content.Context;

public class DRSdk
{
    public static Context context;
    public static boolean debug;
    public static String userId;

    public static void initialize(Context appContext, boolean debugMode, String user)
    {
        context = appContext;
        debug = debugMode;
        userId = user;
    }
}

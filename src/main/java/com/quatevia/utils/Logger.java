package com.quatevia.utils;

import android.util.Log;

/**
 * The app's log; debug turns on the extra messages shown to the user.
 */
public final class Logger
{
    /**
     * Only a flag here, because every method below logs whatever its value.
     */
    public static boolean debug = false;
    private static final String TAG = "quatevia";

    public static void log(String msg)
    {
        Log.i(TAG, msg);
    }

    public static void log(String tag, String msg)
    {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg)
    {
        Log.d(tag, msg);
    }

    /**
     * Same as debug(tag, msg).
     */
    public static void d(String tag, String msg)
    {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg)
    {
        Log.e(tag, msg);
    }
}

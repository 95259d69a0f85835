/*
 * A process-wide singleton: after init, it is the default uncaught-exception handler, logs each
 * crash with the thread name, and then passes the crash to the handler it replaced.
 */
package com.quatevia.utils;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception, then hands it on to the handler that was there before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler
{
    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler previous;

    public static CrashHandler getInstance()
    {
        return instance;
    }

    public void init(Context context)
    {
        // The self-check stops a second init from saving this handler as previous, which would
        // make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this)
        {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        Log.e("CrashHandler", "uncaught in " + thread.getName(), ex);
        if (previous != null)
        {
            previous.uncaughtException(thread, ex);
        }
    }
}

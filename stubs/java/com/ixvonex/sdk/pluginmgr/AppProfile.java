/*
 * Stand-in for the plug-in profile of the Ixvonex offer-wall SDK (com.ixvonex.sdk.pluginmgr): the
 * application context the wall was started with.
 */
package com.ixvonex.sdk.pluginmgr;

import android.content.Context;

public class AppProfile
{
    private static AppProfile instance;

    Context appContext;

    public static synchronized AppProfile getInstance()
    {
        if (instance == null)
        {
            instance = new AppProfile();
        }
        return instance;
    }

    public Context getAppContext()
    {
        return appContext;
    }

    public void setAppContext(Context context)
    {
        appContext = context;
    }
}

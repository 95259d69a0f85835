/*
 * Stand-in for the Waps offer-wall SDK (cn.waps): the wall is a remote ad service that can't be
 * had here. It keeps the app id and the second id it was connected with.
 */
package cn.waps;

import android.content.Context;

public class AppConnect
{
    private static AppConnect instance;

    public Context context;
    public String appId;
    public String pid;

    private AppConnect(String appId, String pid, Context context)
    {
        this.appId = appId;
        this.pid = pid;
        this.context = context;
    }

    public static synchronized AppConnect getInstance(String appId, String pid, Context context)
    {
        if (instance == null)
        {
            instance = new AppConnect(appId, pid, context);
        }
        return instance;
    }
}

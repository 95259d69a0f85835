/*
 * Stand-in for the offers manager of the Youmi offer-wall SDK (renamed package a.b.c): the wall is
 * a remote ad service that can't be had here. It keeps the user id, the server-callback flag and
 * whether the app reported its launch.
 */
package a.b.c.os;

import android.content.Context;

public class OffersManager
{
    private static OffersManager instance;

    public static boolean usingServerCallBack;

    public Context context;
    public String customUserId;
    public boolean launched;

    private OffersManager(Context context)
    {
        this.context = context;
    }

    public static synchronized OffersManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new OffersManager(context);
        }
        return instance;
    }

    public static void setUsingServerCallBack(boolean using)
    {
        usingServerCallBack = using;
    }

    public void setCustomUserId(String userId)
    {
        customUserId = userId;
    }

    public void onAppLaunch()
    {
        launched = true;
    }
}

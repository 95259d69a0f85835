/*
 * Stand-in for the ad manager of the Youmi offer-wall SDK (renamed package a.b.c): the wall is a
 * remote ad service that can't be had here. It keeps the app id and secret it was started with.
 */
package a.b.c;

import android.content.Context;

public class AdManager
{
    private static AdManager instance;

    public Context context;
    public String appId;
    public String appSecret;

    private AdManager(Context context)
    {
        this.context = context;
    }

    public static synchronized AdManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new AdManager(context);
        }
        return instance;
    }

    public void init(String appId, String appSecret)
    {
        this.appId = appId;
        this.appSecret = appSecret;
    }
}

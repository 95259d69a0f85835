/*
 * Stand-in for the DAOW offer-wall SDK (cn.aow.android): the wall is a remote ad service that
 * can't be had here. init reports its load stages to the listener at once and succeeds; close()
 * plays the user closing the wall and reports it to the close listener.
 */
package cn.aow.android;

import android.content.Context;

public class DAOW
{
    private static DAOW instance;

    public Context context;
    public String appKey;
    public String userId;
    public boolean loaded;
    public DCloseListener closeListener;

    private DAOW(Context context)
    {
        this.context = context;
    }

    public static synchronized DAOW getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new DAOW(context);
        }
        return instance;
    }

    public void init(String appKey, String userId, SDKLoadListener listener)
    {
        this.appKey = appKey;
        this.userId = userId;
        listener.onStart();
        listener.onLoading();
        loaded = true;
        listener.onSuccess();
    }

    public void setOnCloseListener(DCloseListener listener)
    {
        closeListener = listener;
    }

    public void close()
    {
        if (closeListener != null)
        {
            closeListener.onClose();
        }
    }
}

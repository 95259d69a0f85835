/*
 * Stand-in for the Ixvonex offer-wall SDK (com.ixvonex.sdk): the wall is a remote ad service that
 * can't be had here. It keeps the app's ids, user id and listener, and the user's points on the
 * wall; showing the wall and each points request report to the listener at once.
 */
package com.ixvonex.sdk;

import android.content.Context;

import com.ixvonex.sdk.pluginmgr.AppProfile;

public class IxvonexWallManager
{
    private static IxvonexWallManager instance;

    public String appId;
    public String appSecret;
    public String userId;
    public IWallNotifier listener;
    public boolean shown;
    public int points;

    public static synchronized IxvonexWallManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new IxvonexWallManager();
            AppProfile.getInstance().setAppContext(context.getApplicationContext());
        }
        return instance;
    }

    public void startIxvonexWall(String appId, String appSecret)
    {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public void setUserID(String userId)
    {
        this.userId = userId;
    }

    public void setListener(IWallNotifier listener)
    {
        this.listener = listener;
    }

    public Boolean showAppWall()
    {
        shown = true;
        if (listener != null)
        {
            listener.onShowApps();
        }
        return true;
    }

    public Boolean getScores()
    {
        if (listener != null)
        {
            listener.onSuccessGetScores(points);
        }
        return true;
    }

    public Boolean spendScores(Integer amount)
    {
        if (amount > points)
        {
            if (listener != null)
            {
                listener.onFailSpendScores();
            }
            return false;
        }
        points -= amount;
        if (listener != null)
        {
            listener.onSuccessSpendScores(points);
        }
        return true;
    }

    public Boolean awardScores(Integer amount)
    {
        points += amount;
        if (listener != null)
        {
            listener.onSuccessAwardScores(points);
        }
        return true;
    }
}

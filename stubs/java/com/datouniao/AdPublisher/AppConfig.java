/*
 * Stand-in for the settings of the Datouniao offer-wall SDK (com.datouniao.AdPublisher): the
 * values the app hands the wall.
 */
package com.datouniao.AdPublisher;

import android.content.Context;

public class AppConfig
{
    public String appId;
    public String secretKey;
    public Context ctx;
    public ReceiveNotifier receiveNotifier;
    public String clientUserId;

    public void setAppID(String appId)
    {
        this.appId = appId;
    }

    public void setSecretKey(String secretKey)
    {
        this.secretKey = secretKey;
    }

    public void setCtx(Context ctx)
    {
        this.ctx = ctx;
    }

    public void setReceiveNotifier(ReceiveNotifier receiveNotifier)
    {
        this.receiveNotifier = receiveNotifier;
    }

    public void setClientUserID(String clientUserId)
    {
        this.clientUserId = clientUserId;
    }
}

/*
 * Stand-in for the QQ open SDK (com.tencent.tauth): sharing hands off to the QQ client, which
 * can't be had here. It keeps what it was asked to share, per target, prints it, and reports
 * completion to the listener at once.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Tencent
{
    public static final List<Bundle> sharedToQQ = new ArrayList<Bundle>();
    public static final List<Bundle> sharedToQzone = new ArrayList<Bundle>();

    private final String appId;

    private Tencent(String appId)
    {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context)
    {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener)
    {
        share(sharedToQQ, "QQ", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener)
    {
        share(sharedToQzone, "Qzone", params, listener);
    }

    private void share(List<Bundle> shared, String target, Bundle params, IUiListener listener)
    {
        shared.add(new Bundle(params));
        System.out.println("QQ SDK stand-in (" + appId + "): share to " + target + " " + params);
        if (listener != null)
        {
            listener.onComplete(params);
        }
    }
}

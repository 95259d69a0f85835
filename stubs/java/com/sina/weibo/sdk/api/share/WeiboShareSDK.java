/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share): sending hands off to the Weibo
 * client, which can't be had here. The handle it makes tells whether the client package
 * com.sina.weibo is installed (its version code stands for the API level it supports), and keeps
 * each request it was asked to send in sentRequests and prints it.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.ArrayList;
import java.util.List;

public final class WeiboShareSDK
{
    public static final List<BaseRequest> sentRequests = new ArrayList<BaseRequest>();

    public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey)
    {
        return new IWeiboShareAPI()
        {
            @Override
            public boolean registerApp()
            {
                return isWeiboAppSupportAPI();
            }

            @Override
            public boolean isWeiboAppSupportAPI()
            {
                return getWeiboAppSupportAPI() >= 0;
            }

            @Override
            public int getWeiboAppSupportAPI()
            {
                try
                {
                    return context.getPackageManager().getPackageInfo("com.sina.weibo", 0).versionCode;
                } catch (PackageManager.NameNotFoundException e)
                {
                    return -1;
                }
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request)
            {
                sentRequests.add(request);
                System.out.println("Weibo SDK stand-in (" + appKey + "): send " + request);
                return true;
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token, WeiboAuthListener listener)
            {
                return sendRequest(activity, request);
            }
        };
    }
}

/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi): sending hands off to the WeChat
 * client, which can't be had here. The handle it makes keeps each request it was asked to send in
 * sentRequests and prints it.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

public final class WXAPIFactory
{
    public static final List<BaseReq> sentRequests = new ArrayList<BaseReq>();

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature)
    {
        return new IWXAPI()
        {
            private String registered;

            @Override
            public boolean registerApp(String id)
            {
                registered = id;
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req)
            {
                sentRequests.add(req);
                System.out.println("WeChat SDK stand-in (" + registered + "): send " + req);
                return true;
            }
        };
    }
}

/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share): sends a one-part message.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest extends BaseRequest
{
    public WeiboMessage message;

    @Override
    public String toString()
    {
        return String.valueOf(message);
    }
}

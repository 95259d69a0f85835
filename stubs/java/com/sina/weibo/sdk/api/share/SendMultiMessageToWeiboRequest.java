/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share): sends a message of several parts.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest extends BaseRequest
{
    public WeiboMultiMessage multiMessage;

    @Override
    public String toString()
    {
        return String.valueOf(multiMessage);
    }
}

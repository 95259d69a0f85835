/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk.api): a message of one part, for older clients.
 */
package com.sina.weibo.sdk.api;

public class WeiboMessage
{
    public BaseMediaObject mediaObject;

    @Override
    public String toString()
    {
        return String.valueOf(mediaObject);
    }
}

/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk.api): a message of a text, an image and a media
 * part.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage
{
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;

    @Override
    public String toString()
    {
        return textObject + " " + imageObject + " " + mediaObject;
    }
}

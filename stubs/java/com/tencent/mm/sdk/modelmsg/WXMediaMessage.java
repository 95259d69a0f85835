/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelmsg): a message with a title, a
 * description, a thumbnail and one media object.
 */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public final class WXMediaMessage
{
    public interface IMediaObject
    {
    }

    public String title;
    public String description;
    public Bitmap thumbImage;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject)
    {
        this.mediaObject = mediaObject;
    }

    public void setThumbImage(Bitmap thumb)
    {
        this.thumbImage = thumb;
    }

    @Override
    public String toString()
    {
        return "title=" + title + " description=" + description + " " + mediaObject;
    }
}

/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk.api): a web page in a Weibo message.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject extends BaseMediaObject
{
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public Bitmap thumbImage;

    public void setThumbImage(Bitmap thumb)
    {
        this.thumbImage = thumb;
    }

    @Override
    public String toString()
    {
        return "title=" + title + " description=" + description + " actionUrl=" + actionUrl;
    }
}

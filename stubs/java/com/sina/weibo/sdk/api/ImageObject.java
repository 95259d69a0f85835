/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk.api): the image of a Weibo message.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject
{
    public Bitmap image;

    public void setImageObject(Bitmap bitmap)
    {
        this.image = bitmap;
    }

    @Override
    public String toString()
    {
        return "image=" + image;
    }
}

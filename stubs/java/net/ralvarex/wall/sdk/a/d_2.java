/*
 * Stand-in for the wall connection of the Ralvarex offer-wall SDK (net.ralvarex.wall.sdk, names kept
 * as the SDK ships them): the wall is a remote ad service that can't be had here. The last one
 * made is kept with the ids it was made with.
 */
package net.ralvarex.wall.sdk.a;

import android.content.Context;

public class d_2
{
    public static d_2 last;

    public Context context;
    public String appId;
    public String appSecret;

    public d_2(Context context, String appId, String appSecret)
    {
        this.context = context;
        this.appId = appId;
        this.appSecret = appSecret;
        last = this;
    }
}

/*
 * Stand-in for the wall manager of the Ralvarex offer-wall SDK (net.ralvarex.wall.sdk, names kept as
 * the SDK ships them): the wall is a remote ad service that can't be had here. It keeps the
 * context it was started with and the listener the app registers.
 */
package net.ralvarex.wall.sdk.b;

import android.content.Context;

public class a_2
{
    private static a_2 instance;

    public Context context;
    public net.ralvarex.wall.sdk.a_2 listener;

    public static synchronized a_2 a()
    {
        if (instance == null)
        {
            instance = new a_2();
        }
        return instance;
    }

    public void a(Context context)
    {
        this.context = context;
    }

    public void a(net.ralvarex.wall.sdk.a_2 listener)
    {
        this.listener = listener;
    }
}

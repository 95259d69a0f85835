/*
 * Stand-in for the JPush push SDK (cn.jpush.android.api): push is a remote service that can't be
 * had here. It keeps the alias it was given and reports success (code 0) at once.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface
{
    public static boolean debugMode;
    public static boolean initialized;
    public static String alias;

    public static void setDebugMode(boolean debug)
    {
        debugMode = debug;
    }

    public static void init(Context context)
    {
        initialized = true;
    }

    public static void setAliasAndTags(Context context, String newAlias, Set<String> tags, TagAliasCallback callback)
    {
        alias = newAlias;
        if (callback != null)
        {
            callback.gotResult(0, newAlias, tags);
        }
    }
}

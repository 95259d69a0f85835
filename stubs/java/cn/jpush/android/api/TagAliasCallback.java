/*
 * Stand-in for the JPush push SDK (cn.jpush.android.api): push is a remote service that can't be
 * had here. Only the members the app calls.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback
{
    void gotResult(int code, String alias, Set<String> tags);
}

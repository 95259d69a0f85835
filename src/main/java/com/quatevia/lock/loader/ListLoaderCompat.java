/*
 * Declares an empty class; ListLoader and FileSyncTask construct it before starting tasks, and
 * doing so changes no state.
 */
package com.quatevia.lock.loader;

import android.annotation.SuppressLint;

/**
 * 锁屏获取屏保的空类
 */
@SuppressLint("NewApi")
public final class ListLoaderCompat
{

    public ListLoaderCompat()
    {
    }
}

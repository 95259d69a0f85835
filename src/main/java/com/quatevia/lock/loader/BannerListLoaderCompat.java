/*
 * Declares an empty class; the loaders and sync tasks construct it before starting a task, and
 * doing so changes no state.
 */
package com.quatevia.lock.loader;

import android.annotation.SuppressLint;

/**
 * 锁屏获取轮转的空类
 */
@SuppressLint("NewApi")
public final class BannerListLoaderCompat
{

	public BannerListLoaderCompat()
	{
    }
}

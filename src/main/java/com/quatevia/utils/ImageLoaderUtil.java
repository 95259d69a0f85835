/*
 * Builds two display-option sets from one builder that caches in memory and on disk, and exposes
 * them under several alias names. A synchronized accessor initialises the library's singleton
 * loader with the application context the first time it is requested.
 */
package com.quatevia.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The shared Universal-Image-Loader, set up on first use, and the display options of the screens.
 */
public final class ImageLoaderUtil
{
    /**
     * options, defaultOptions, displayOptions and qrOptions are the same object.
     */
    public static final DisplayImageOptions options = cached().build();
    public static final DisplayImageOptions defaultOptions = options;
    public static final DisplayImageOptions displayOptions = options;
    public static final DisplayImageOptions qrOptions = options;
    /**
     * Also clears the view before a new image loads, so a recycled view doesn't briefly show the
     * old picture; bannerOptions is the same object.
     */
    public static final DisplayImageOptions avatarOptions = cached().resetViewBeforeLoading(true).build();
    public static final DisplayImageOptions bannerOptions = avatarOptions;

    private static DisplayImageOptions.Builder cached()
    {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
    }

    public static synchronized ImageLoader getInstance(Context context)
    {
        ImageLoader loader = ImageLoader.getInstance();
        // synchronized keeps two threads from both seeing an uninitialised loader and calling init
        // twice; the application context avoids holding on to an activity.
        if (!loader.isInited())
        {
            loader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .defaultDisplayImageOptions(options).build());
        }
        return loader;
    }

    /**
     * getLoader, getImageLoader and requestExtImageLoader only delegate to getInstance.
     */
    public static ImageLoader getLoader(Context context)
    {
        return getInstance(context);
    }

    public static ImageLoader getImageLoader(Context context)
    {
        return getInstance(context);
    }

    public static ImageLoader requestExtImageLoader(Context context)
    {
        return getInstance(context);
    }
}

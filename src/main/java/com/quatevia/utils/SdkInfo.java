/*
 * Exposes the device's Android API level, read once when the class loads.
 */
package com.quatevia.utils;

import android.os.Build;

public final class SdkInfo
{
    public static int sdkVersion = Build.VERSION.SDK_INT;
}

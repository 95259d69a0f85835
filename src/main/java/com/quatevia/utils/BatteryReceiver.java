/*
 * Copies a single battery broadcast into DeviceInfo's static battery fields and then stops
 * listening.
 */
package com.quatevia.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

final class BatteryReceiver extends BroadcastReceiver
{
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // Unregisters first so each instance handles only one broadcast; buildQueryString
        // registers a new receiver on every call.
        context.unregisterReceiver(this);
        int level = intent.getIntExtra("level", -1);
        int scale = intent.getIntExtra("scale", -1);
        // Both extras must be positive, otherwise the level keeps its earlier value. For example,
        // level 45 with scale 90 gives 50.
        if (level > 0 && scale > 0)
        {
            DeviceInfo.batteryLevel = (level * 100) / scale;
        }
        DeviceInfo.batteryPlugged = (intent.getIntExtra("plugged", 0) != 0);
        int status = intent.getIntExtra("status", -1);
        DeviceInfo.batteryCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
    }
}

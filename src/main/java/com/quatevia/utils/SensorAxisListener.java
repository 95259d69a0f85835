/*
 * Copies one accelerometer reading into DeviceInfo.axisValues as "XxYxZ" and then unregisters
 * itself.
 */
package com.quatevia.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

final class SensorAxisListener implements SensorEventListener
{
    /**
     * Kept so the listener can unregister itself after its first event.
     */
    private final SensorManager sensorManager;

    SensorAxisListener(SensorManager manager)
    {
        sensorManager = manager;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }

    @Override
    public final void onSensorChanged(SensorEvent event)
    {
        float xValue = event.values[0];
        float yValue = event.values[1];
        float zValue = event.values[2];
        StringBuilder axis_info = new StringBuilder();
        // For example, values 0.1, 9.8 and 0.2 give "0.1x9.8x0.2".
        axis_info.append(xValue).append('x').append(yValue).append('x').append(zValue);
        DeviceInfo.axisValues = axis_info.toString();
        // Unregistering after the first event keeps the listener to a single sample per
        // registration.
        sensorManager.unregisterListener(this);
    }
}

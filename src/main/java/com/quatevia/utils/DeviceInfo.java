/*
 * Gathers hardware, network, telephony and system readings and turns them into an ordered query
 * string of key=value pairs. buildQueryString starts battery and accelerometer listeners, then
 * walks a fixed key list and asks getParamValue for each value. getParamValue chooses its reading
 * by comparing the key name and returns an empty string for unknown keys. Battery and axis values
 * arrive only through static fields written by BatteryReceiver and SensorAxisListener when their
 * callbacks run. Several other values are derived from /proc files, StatFs or hashes of combined
 * readings.
 */
package com.quatevia.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.quatevia.data.CommonUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public final class DeviceInfo
{
    private static boolean initialized = false;
    /**
     * -1 means no battery reading has arrived yet; the "batteryLeft" pair is then sent empty.
     */
    static int batteryLevel = -1;
    static boolean batteryPlugged = false;
    static boolean batteryCharging = false;
    /**
     * Last accelerometer sample in the form "XxYxZ", written by SensorAxisListener; empty until
     * the first event.
     */
    static String axisValues = "";

    /**
     * Estimates boot time as wall-clock time minus time since boot. For example, now = 1,000,000
     * ms and 400,000 ms since boot gives "600000". Any exception falls back to the current time.
     */
    private static String getSystemOpenTime()
    {
        String openTime;
        try
        {
            openTime = String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime());
        } catch (Exception e)
        {
            openTime = String.valueOf(System.currentTimeMillis());
        }
        return openTime;
    }

    private static WifiInfo getWifiInfo(Context context)
    {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo();
    }

    private static TelephonyManager getTelephonyManager(Context context)
    {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Milliseconds since boot, sleep included; any exception falls back to the current wall-clock
     * time.
     */
    private static String getSystemRunningTime()
    {
        String running;
        try
        {
            running = String.valueOf(SystemClock.elapsedRealtime());
        } catch (Exception e)
        {
            running = String.valueOf(System.currentTimeMillis());
        }
        return running;
    }

    /**
     * Scales the 0–255 system setting to a percentage, rounded half-up: 128 gives 50.196…,
     * reported as "50". If the setting cannot be read, "100" is returned.
     */
    private static String getScreenBrightness(Context context)
    {
        ContentResolver contentResolver = context.getContentResolver();
        int defVal = 100;
        try
        {
            int systemBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
            BigDecimal defaultDecimal = new BigDecimal(systemBrightness * 100.0d / 255.0d);
            defVal = defaultDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        } catch (Exception e)
        {
        }
        return String.valueOf(defVal);
    }

    /**
     * Uses the long-returning StatFs getters from API 18 and the int getters below that. The
     * result is block count times block size for the data partition.
     */
    private static String getTotalDiskBytes()
    {
        File path = Environment.getDataDirectory();
        StatFs statFs = new StatFs(path.getPath());
        long totalSpace;
        long blockSize;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            totalSpace = statFs.getBlockCountLong();
            blockSize = statFs.getBlockSizeLong();
        } else
        {
            totalSpace = statFs.getBlockCount();
            blockSize = statFs.getBlockSize();
        }
        return String.valueOf(totalSpace * blockSize);
    }

    /**
     * Reads only the first line of /proc/meminfo and keeps the text between ':' and the first 'k'.
     * For example, "MemTotal:  2048000 kB" gives "2048000", still in kB. An IOException leads to
     * "0".
     */
    private static String getMemTotalText()
    {
        String memTotalText = null;
        BufferedReader memInfoReader = null;
        try
        {
            memInfoReader = new BufferedReader(new FileReader("/proc/meminfo"), 8);
            String memInfoText = memInfoReader.readLine();
            if (memInfoText != null)
            {
                memTotalText = memInfoText;
            }
        } catch (IOException e)
        {
            memTotalText = "";
        } finally
        {
            if (memInfoReader != null)
            {
                try
                {
                    memInfoReader.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        if (CommonUtil.isEmpty(memTotalText))
        {
            memTotalText = "0";
        } else
        {
            int end = memTotalText.indexOf('k');
            String memtotal = memTotalText.substring(memTotalText.indexOf(':') + 1, end).trim();
            memTotalText = memtotal;
        }
        return memTotalText;
    }

    /**
     * Uses the busybox lookup only when the WifiInfo call throws; a null MAC from WifiInfo is
     * passed through as is.
     */
    private static String getMacOrFallback(Context context)
    {
        String result;
        try
        {
            WifiInfo wifiInfo = getWifiInfo(context);
            String mac = wifiInfo.getMacAddress();
            result = mac;
        } catch (Exception e)
        {
            result = getMacFromBusybox();
        }
        return result;
    }

    /**
     * Runs "busybox ifconfig" and reads lines until one contains "HWaddr". If no line does, the
     * empty string is returned, and any exception also leaves it empty.
     */
    private static String getMacFromBusybox()
    {
        String str = "";
        Process p = null;
        try
        {
            p = Runtime.getRuntime().exec("busybox ifconfig");
            InputStreamReader ir = new InputStreamReader(p.getInputStream());
            BufferedReader input = new BufferedReader(ir);
            String line;
            while ((line = input.readLine()) != null)
            {
                if (line.contains("HWaddr"))
                {
                    break;
                }
                Logger.log("callCmd", "line" + line);
            }
            if (line == null)
            {
                return str;
            }
            if (line.length() > 0 && line.contains("HWaddr"))
            {
                // Keeps everything after "HWaddr" except the line's last character and lowercases
                // it. For example, "eth0 ... HWaddr 00:1A:2B:3C:4D:5E " becomes "
                // 00:1a:2b:3c:4d:5e", which is trimmed below.
                String hw = line.substring(line.indexOf("HWaddr") + 6, line.length() - 1);
                if (hw.length() > 1)
                {
                    line = hw.toLowerCase(Locale.getDefault());
                }
            }
            // If the text after "HWaddr" was one character or shorter, the whole line is trimmed
            // and returned instead.
            str = line.trim();
        } catch (Exception ex)
        {
        } finally
        {
            // also closes the process streams
            if (p != null)
            {
                p.destroy();
            }
        }
        return str;
    }

    /**
     * Returns the MD5 of "ssid-mac". With no usable SSID it hashes "-" followed by the MAC.
     */
    private static String getWifiSsidHash(Context context)
    {
        String result;
        try
        {
            WifiInfo info = getWifiInfo(context);
            String ssid = info.getSSID();
            result = ssid;
        } catch (Exception e)
        {
            result = "";
        }
        result = (result == null) ? "" : result;
        // Strips the quotation marks that may surround the SSID returned by WifiInfo.
        String safeSsid = result.replace("\"", "");
        String ssid = safeSsid;
        // Any SSID containing "unknown" is treated as no SSID.
        if (safeSsid.contains("unknown"))
        {
            ssid = "";
        }
        String macPart = getMacOrFallback(context);
        String combined = ssid + "-" + macPart;
        return Md5Util.md5(combined.getBytes());
    }

    /**
     * Splits the first /proc/meminfo line on whitespace and takes the second token as kB. Shifting
     * left by 10 converts it to bytes, so 2048000 kB gives 2,097,152,000. An IOException leaves 0.
     */
    public static String getTotalMemory()
    {
        long memory = 0;
        try
        {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader brMemTotal = new BufferedReader(fr, 8192);
            String memInfoText = brMemTotal.readLine();
            Logger.log("memory", memInfoText);
            String[] arr = memInfoText.split("\\s+");
            String memTotalValue = arr[1];
            memory = Long.valueOf(memTotalValue).longValue() << 10;
            brMemTotal.close();
        } catch (IOException e)
        {
        }
        return String.valueOf(memory);
    }

    /**
     * Uses the int StatFs getters on every API level; they are widened to long before multiplying,
     * so the product is computed in long arithmetic.
     */
    public static String getTotalDiskSpace()
    {
        File path = Environment.getDataDirectory();
        StatFs statFs = new StatFs(path.getPath());
        long blockSize = statFs.getBlockSize();
        long totalBlocks = statFs.getBlockCount();
        long totalSize = blockSize * totalBlocks;
        return String.valueOf(totalSize);
    }

    /**
     * Takes the first /proc/cpuinfo line, keeps the text after the first colon and its whitespace,
     * and removes every space. For example, "Processor : ARMv7 Processor rev 1" gives
     * "ARMv7Processorrev1". A missing first line gives "cpuname"; file errors return null.
     */
    public static String getCpuName()
    {
        String[] cpuInfo;
        String cpuName = null;
        FileReader fr = null;
        BufferedReader localBufferedReader = null;
        try
        {
            FileReader localFileReader = new FileReader("/proc/cpuinfo");
            fr = localFileReader;
            localBufferedReader = new BufferedReader(localFileReader);
            String str1 = localBufferedReader.readLine();
            // The limit of 2 keeps any further colons inside the value part.
            cpuInfo = str1.split(":\\s+", 2);
            cpuName = cpuInfo[1].replace(" ", "");
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        } catch (NullPointerException localNullPointerException)
        {
            // empty cpuinfo
            cpuName = "cpuname";
        } finally
        {
            if (fr != null)
            {
                try
                {
                    fr.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (localBufferedReader != null)
            {
                try
                {
                    localBufferedReader.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return cpuName;
    }

    /**
     * Tries three sources in order: the telephony device ID, then the Wi-Fi MAC without colons,
     * then a random UUID stored in the "User" preferences under "UUID". The stored UUID makes
     * later calls on the same install return the same ID. A new UUID is generated and saved
     * whenever the stored or default value fails CommonUtil.isInvalidId.
     */
    public static String getDeviceUuid(Context context)
    {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        if (CommonUtil.isInvalidId(deviceId))
        {
            // invalid
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifi.getConnectionInfo();
            String macAddress = wifiInfo.getMacAddress();
            if (macAddress != null && macAddress.trim().length() > 0)
            {
                deviceId = macAddress.replaceAll(":", "");
            } else
            {
                SharedPreferences sp = context.getSharedPreferences("User", Context.MODE_PRIVATE);
                String uuid = sp.getString("UUID", "0000000000000000000");
                if (CommonUtil.isInvalidId(uuid))
                {
                    uuid = UUID.randomUUID().toString();
                    // commit() writes synchronously, so the UUID is saved before it is returned.
                    sp.edit().putString("UUID", uuid).commit();
                }
                deviceId = uuid;
            }
        }
        return deviceId;
    }

    public static String getDeviceIdentifier(Context context)
    {
        // Falls back to the build serial only when getDeviceUuid gives an empty ID.
        return CommonUtil.isEmpty(getDeviceUuid(context)) ? getSerialNumber() : getDeviceUuid(context);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static String getSerialNumber()
    {
        String sn = "";
        // Treats "unknown" the same as no serial, giving an empty string.
        if (Build.SERIAL != null && !Build.SERIAL.equals("unknown"))
        {
            sn = Build.SERIAL;
        }
        if (CommonUtil.isEmpty(sn))
        {
            sn = "";
        }
        return sn;
    }

    /**
     * Listeners are registered before any value is read. Their results reach the static fields
     * only when their callbacks run, so battery and axis pairs may still hold values from an
     * earlier call or the defaults.
     */
    public static String buildQueryString(Context context)
    {
        context.registerReceiver(new BatteryReceiver(), new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        SensorManager senMgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor senGM = senMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        senMgr.registerListener(new SensorAxisListener(senMgr), senGM, SensorManager.SENSOR_DELAY_GAME);

        // The array order fixes the order of pairs in the output. Every key is emitted even when
        // its value is empty, for example "location=".
        String[] baseParams = {"device",
                "openudid",
                "idfa",
                "net",
                "screen",
                "mac",
                "root",
                "osver",
                "location",
                "hor",
                "localip",
                "isp",
                "time",
                "package",
                "version",
                "os",
                "db",
                "sim",
                "aid",
                "sn",
                "ssid",
                "did",
                "vid",
                "batteryLeft",
                "isBatteryPluggedIn",
                "isBatteryCharging",
                "totalDiskspace",
                "freeDiskspace",
                "screenBrightness",
                "systemRunningTime",
                "systemOpenTime",
                "axis"};

        StringBuilder params = new StringBuilder();
        for (String paramKey : baseParams)
        {
            String paramValue = getParamValue(paramKey, context);
            // Values are appended raw, without URL encoding, so a value containing '&' or '='
            // would change how the string splits.
            params.append(paramKey).append("=").append(paramValue).append("&");
        }
        String url = params.toString();
        // Removes the trailing '&' left by the loop.
        return url.substring(0, url.length() - 1);
    }

    public static String getParamValue(String key, Context context)
    {
        String value = "";
        if ("device".equals(key))
        {
            // ASCII spaces become '-'. A model with no ASCII space but a full-width space becomes
            // "android".
            String model = Build.MODEL.trim();
            if (model.contains(" "))
            {
                model = model.replaceAll(" ", "-");
            } else if (model.contains("　"))
            {
                model = "android";
            }
            value = model;
        } else if ("net".equals(key))
        {
            value = CommonUtil.getNetworkType(context);
        } else if ("screen".equals(key))
        {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            // Pixel size as width*height, e.g. "1080*1920".
            value = String.valueOf(width) + "*" + String.valueOf(height);
        } else if ("mac".equals(key))
        {
            String macAddress = "";
            try
            {
                WifiInfo wifiInfo = getWifiInfo(context);
                macAddress = wifiInfo.getMacAddress();
                // A null address or ":::::" is reported as empty.
                if (macAddress == null || macAddress.equals(":::::"))
                {
                    macAddress = "";
                }
                value = macAddress;
            } catch (Exception e)
            {
                macAddress = getMacFromBusybox();
                e.printStackTrace();
                value = macAddress;
            }
        } else if ("root".equals(key))
        {
            // Root is judged only by whether /system/bin/su exists.
            File file = new File("/system/bin/su");
            if (file.exists())
            {
                value = "true";
            } else
            {
                value = "false";
            }
        } else if ("osver".equals(key))
        {
            String release = Build.VERSION.RELEASE;
            // Removes spaces from the release string; a null release stays null.
            release = (null == release) ? null : release.replaceAll(" ", "");
            value = release;
        } else if ("location".equals(key))
        {
            value = "";
        } else if ("hor".equals(key))
        {
            int orientation = context.getResources().getConfiguration().orientation;
            // Portrait gives "0"; every other orientation gives "1".
            if (orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                value = "0";
            } else
            {
                value = "1";
            }
        } else if ("localip".equals(key))
        {
            try
            {
                WifiInfo wifiInfo = getWifiInfo(context);
                int ipAddress = wifiInfo.getIpAddress();
                String IP = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >>> 24);
                value = IP;
            } catch (Exception e)
            {
            }
        } else if ("isp".equals(key))
        {
            String operator = "";
            TelephonyManager tel = getTelephonyManager(context);
            String subscriberId = tel.getSubscriberId();
            // Three subscriber-ID prefix groups map to the codes 1, 2 and 3; an empty ID or any
            // other prefix gives an empty string.
            if (CommonUtil.isEmpty(subscriberId))
            {
                operator = "";
            } else if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002"))
            {
                operator = "1";
            } else if (subscriberId.startsWith("46001"))
            {
                operator = "2";
            } else if (subscriberId.startsWith("46003"))
            {
                operator = "3";
            }
            value = operator;
        } else if ("time".equals(key))
        {
            long nowtime = System.currentTimeMillis();
            value = String.valueOf(nowtime);
        } else if ("package".equals(key))
        {
            value = context.getPackageName();
        } else if ("version".equals(key))
        {
            value = "1.0.0";
        } else if ("os".equals(key))
        {
            value = "android";
        } else if ("db".equals(key))
        {
            // The manufacturer is lowercased; any character in the listed CJK ideograph ranges
            // replaces the whole value with "google".
            String compile = Build.MANUFACTURER.toLowerCase(Locale.getDefault());
            Pattern pattern = Pattern
                    .compile("[\\u4E00-\\u9FA5\\uF900-\\uFA2D]");
            Matcher matcher = pattern.matcher(compile);
            if (matcher.find())
            {
                compile = "google";
            }
            value = compile;
        } else if ("sim".equals(key))
        {
            TelephonyManager tm = getTelephonyManager(context);
            String subscriberId = tm.getSubscriberId();
            if (CommonUtil.isEmpty(subscriberId))
            {
                subscriberId = "";
            }
            value = subscriberId;
        } else if ("aid".equals(key))
        {
            String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            value = androidId;
        } else if ("idfa".equals(key))
        {
            value = getDeviceIdentifier(context);
        } else if ("sn".equals(key))
        {
            value = getSerialNumber();
        } else if ("openudid".equals(key))
        {
            value = HashUtil.hash(getDeviceIdentifier(context));
        } else if ("ssid".equals(key))
        {
            value = getWifiSsidHash(context);
        } else if ("did".equals(key))
        {
            value = ApiUrls.getSignature(context);
        } else if ("vid".equals(key))
        {
            // Hashes "cpu-diskbytes-memkB-board" with MD5; String.valueOf turns a null CPU name
            // into "null" rather than throwing.
            StringBuilder hashStringBuilder = new StringBuilder(String.valueOf(getCpuName()));
            hashStringBuilder.append('-').append(getTotalDiskBytes());
            hashStringBuilder.append('-').append(getMemTotalText());
            hashStringBuilder.append('-').append(Build.BOARD);
            byte[] hashBytes = hashStringBuilder.toString().getBytes();
            value = Md5Util.md5(hashBytes);
        } else if ("batteryLeft".equals(key))
        {
            // -1 means BatteryReceiver has not yet stored a level.
            if (batteryLevel == -1)
            {
                value = "";
            } else
            {
                value = String.valueOf(batteryLevel);
            }
        } else if ("isBatteryPluggedIn".equals(key))
        {
            value = String.valueOf(batteryPlugged);
        } else if ("isBatteryCharging".equals(key))
        {
            value = String.valueOf(batteryCharging);
        } else if ("totalDiskspace".equals(key))
        {
            value = getTotalDiskBytes();
        } else if ("freeDiskspace".equals(key))
        {
            File path = Environment.getDataDirectory();
            StatFs statFs = new StatFs(path.getPath());
            long blockSize;
            long freeSpace;
            // Counts the blocks available to apps, which can be fewer than all free blocks, times
            // the block size, using long getters from API 18 up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            {
                blockSize = statFs.getBlockSizeLong();
                freeSpace = statFs.getAvailableBlocksLong();
            } else
            {
                blockSize = statFs.getBlockSize();
                freeSpace = statFs.getAvailableBlocks();
            }
            long freeSpaceBytes = blockSize * freeSpace;
            value = String.valueOf(freeSpaceBytes);
        } else if ("screenBrightness".equals(key))
        {
            value = getScreenBrightness(context);
        } else if ("systemRunningTime".equals(key))
        {
            value = getSystemRunningTime();
        } else if ("systemOpenTime".equals(key))
        {
            value = getSystemOpenTime();
        } else if ("axis".equals(key))
        {
            // Holds the last sensor reading, possibly from an earlier call's listener.
            value = axisValues;
        }
        // Any key not matched above returns the empty string it started with.
        return value;
    }
}

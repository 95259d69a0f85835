/*
 * Static helpers shared across the app. get, fetch, post and sendRequest all go through request,
 * which returns the body or one of the strings "neterror" and "timeout" rather than throwing, so
 * callers test the returned text. parseJson turns response text into nested HashMap and ArrayList
 * trees. The remaining helpers check input, read network state, build cache and external-storage
 * paths, read the banner table and keep the offer wall's setting names. The constructor does
 * nothing but post a notification.
 */
package com.quatevia.data;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.util.Base64;
import android.util.TypedValue;

import com.quatevia.R;
import com.quatevia.utils.ApiUrls;
import com.quatevia.utils.Md5Util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Shared helpers: the backend requests, input checks, device state, storage paths and JSON.
 */
public final class CommonUtil
{
    /**
     * 15 seconds, applied to both connect and read in request and fetchText.
     */
    private static final int TIMEOUT = 15000;
    /**
     * A single fixed id, so each new earnings notification replaces the previous one instead of
     * stacking.
     */
    private static final int EARNINGS_NOTIFICATION = 1;

    /**
     * Posts an earnings notification, such as the reward of a right slide on the lock screen.
     */
    public CommonUtil(Context context, String ticker, String title, String text)
    {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // setAutoCancel makes the notification go away when it is tapped.
        manager.notify(EARNINGS_NOTIFICATION, new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.app_icon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .build());
    }

    /**
     * GET of base + query; a null base means the relative path is joined to ApiUrls.webHost.
     */
    public static String get(Context context, String query, String base)
    {
        // get and fetch behave the same way, as do post and sendRequest; none of them uses the
        // context to build the request.
        return request(base, query, false);
    }

    public static String fetch(Context context, String query, String base)
    {
        return request(base, query, false);
    }

    /**
     * POST: the part after '?' goes as a form body.
     */
    public static String post(Context context, String query, String base)
    {
        return request(base, query, true);
    }

    public static String sendRequest(Context context, String query, String base)
    {
        return request(base, query, true);
    }

    /**
     * Returns the response body, "neterror" when the host can't be reached and "timeout" when it
     * doesn't answer in time or answers with an error status.
     */
    private static String request(String base, String query, boolean post)
    {
        // base and query are joined with no separator added, so they must carry their own "/" and
        // "?".
        String url = (base == null ? ApiUrls.webHost : base) + query;
        HttpURLConnection conn = null;
        try
        {
            String body = null;
            if (post)
            {
                int mark = url.indexOf('?');
                if (mark >= 0)
                {
                    body = url.substring(mark + 1);
                    url = url.substring(0, mark);
                }
            }
            // openConnection does not connect yet. The timeouts set next apply to the connect made
            // by getOutputStream or getResponseCode.
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (body != null)
            {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                // The body is sent as UTF-8 exactly as given, so the caller's query must already
                // be form-encoded.
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Any status other than 200, redirects included, comes back as "timeout".
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                return "timeout";
            }
            return readAll(conn.getInputStream(), "UTF-8");
        } catch (SocketTimeoutException e)
        {
            // SocketTimeoutException is a subclass of IOException, so this catch must come first
            // for the two results to differ.
            return "timeout";
        } catch (IOException e)
        {
            // Covers unreachable hosts, refused connections and malformed URLs alike, since all of
            // these are IOExceptions.
            return "neterror";
        } finally
        {
            if (conn != null)
            {
                // Runs on every path, after the body has been fully read.
                conn.disconnect();
            }
        }
    }

    private static String readAll(InputStream in, String charset) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        // Reads in 4 KB chunks to end of stream, then decodes all bytes at once, so a multi-byte
        // character split across two chunks stays whole.
        while ((len = in.read(buf)) != -1)
        {
            out.write(buf, 0, len);
        }
        in.close();
        return out.toString(charset);
    }

    /**
     * Unlike request, this does a bare GET, lets IOExceptions reach the caller and decodes with
     * the given charset.
     */
    public static String fetchText(String url, String charset) throws IOException
    {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        try
        {
            return readAll(conn.getInputStream(), charset);
        } finally
        {
            conn.disconnect();
        }
    }

    /**
     * JSON objects become HashMap<String,Object>, arrays ArrayList, recursively.
     */
    public static Object parseJson(String json) throws Exception
    {
        String text = json.trim();
        // Text starting with "[" becomes an array and anything else an object; invalid JSON
        // throws.
        return toJava(text.startsWith("[") ? new JSONArray(text) : new JSONObject(text));
    }

    private static Object toJava(Object value) throws Exception
    {
        if (value instanceof JSONObject)
        {
            JSONObject object = (JSONObject) value;
            HashMap<String, Object> map = new HashMap<String, Object>();
            for (Iterator<String> keys = object.keys(); keys.hasNext();)
            {
                String key = keys.next();
                // Values convert depth-first, so nested objects and arrays become nested maps and
                // lists.
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray)
        {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++)
            {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        // JSON null becomes Java null, so map.get gives null both for such a key and for a missing
        // one. Strings, numbers and booleans pass through as org.json returns them.
        return value == JSONObject.NULL ? null : value;
    }

    /**
     * AES of the text under the MD5 of the key, as URL-safe Base64 so it can stand as a query.
     */
    public static String encrypt(String plain, String key)
    {
        try
        {
            // ECB with PKCS5 padding takes no IV, so the same text and key always give the same
            // output.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The first 16 characters of the MD5 string become the key bytes; as single-byte
            // characters they give a 16-byte AES-128 key.
            byte[] keyBytes = Md5Util.md5(key.getBytes("UTF-8")).substring(0, 16).getBytes("UTF-8");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            byte[] sealed = cipher.doFinal(plain.getBytes("UTF-8"));
            // URL_SAFE uses '-' and '_' in place of '+' and '/'. NO_WRAP and NO_PADDING drop line
            // breaks and trailing '='.
            return Base64.encodeToString(sealed, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e)
        {
            return "";
        }
    }

    /**
     * The banners kept in the banner table, in their order.
     */
    public static ArrayList<BannerItem> getBanners(Context context)
    {
        ArrayList<BannerItem> banners = new ArrayList<BannerItem>();
        BannerDbHelper helper = new BannerDbHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        // The column order matches the reads below: index, image, then url.
        Cursor cursor = db.rawQuery("SELECT BANNER_ViewIndex, BANNER_IMAGE, BANNER_URL FROM BANNER_TABLE ORDER BY _id", null);
        while (cursor.moveToNext())
        {
            BannerItem item = new BannerItem();
            item.setIndex(cursor.getInt(0));
            item.setImage(cursor.getString(1));
            item.setUrl(cursor.getString(2));
            banners.add(item);
        }
        cursor.close();
        db.close();
        return banners;
    }

    public static boolean isEmpty(Object value)
    {
        // Goes by toString, so null or any value that prints as nothing counts as empty, while " "
        // does not.
        return value == null || value.toString().length() == 0;
    }

    /**
     * True for a missing id or one of zeros only, such as the stored default.
     */
    public static boolean isInvalidId(String id)
    {
        // matches tests the whole string: "0" and "000" are invalid, "100" is valid.
        return isEmpty(id) || id.matches("0+");
    }

    public static boolean isPhoneNumber(String phone)
    {
        // Eleven digits in all: a 1, then a digit from 3 to 9, then nine more digits. A second
        // digit of 0 to 2 fails.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isValidPhone(String phone)
    {
        return isPhoneNumber(phone);
    }

    public static boolean isChinese(String text)
    {
        // Only the basic CJK range U+4E00 to U+9FA5, one character or more; any digit, space or
        // punctuation makes it false.
        return text != null && text.matches("^[\\u4e00-\\u9fa5]+$");
    }

    public static int dpToPx(Context context, int dp)
    {
        // Scales by display density and truncates toward zero, so 10 dp at density 1.5 gives 15
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static boolean isAppInstalled(Context context, String packageName)
    {
        try
        {
            // A lookup with flags 0; NameNotFoundException means the package is not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    private static NetworkInfo getActiveNetwork(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gives null when there is no ConnectivityManager or no active network, and the checks
        // below treat that as offline.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context)
    {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context)
    {
        return isNetworkAvailable(context);
    }

    /**
     * "wifi", "mobile", or "" without a connection.
     */
    public static String getNetworkType(Context context)
    {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected())
        {
            return "";
        }
        // Any connected type other than Wi-Fi, Ethernet for example, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /**
     * Lock-screen ad images; the ad image downloads land here through getDownloadDir.
     */
    public static File getCacheDir(Context context)
    {
        // A subfolder of the app's internal cache, created if needed on every call.
        return makeDir(new File(context.getCacheDir(), "screen"));
    }

    public static File getBannerCacheDir(Context context)
    {
        return makeDir(new File(context.getCacheDir(), "banner"));
    }

    public static File getDownloadDir(Context context)
    {
        // The same folder as getCacheDir, so downloaded ad images are found by the file-name
        // lookup in LockAdPagerAdapter.
        return getCacheDir(context);
    }

    private static File makeDir(File dir)
    {
        dir.mkdirs();
        return dir;
    }

    /**
     * The external storage root, or null when none is mounted.
     */
    public static String getSdCardPath()
    {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            return null;
        }
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static String getStorageRoot()
    {
        return getSdCardPath();
    }

    public static String getBaseDir()
    {
        // With no storage mounted the parent is null, and new File(null, child) then gives the
        // relative path ".SysYQL".
        return makeDir(new File(getSdCardPath(), ".SysYQL")).getPath() + File.separator;
    }

    /**
     * A folder for small state files, or "" without external storage.
     */
    public static String getDataDir()
    {
        String root = getSdCardPath();
        if (root == null)
        {
            return "";
        }
        return makeDir(new File(root, ".SysYQL/data")).getPath() + File.separator;
    }

    public static String getCurrentTime()
    {
        // Milliseconds since the epoch, as a decimal string.
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * The local date and time in SQLite's DATETIME form.
     */
    public static String getCurrentDate()
    {
        // Locale.US keeps ASCII digits whatever the device language; HH is the 24-hour clock.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new java.util.Date());
    }

    /**
     * The Ralvarex offer wall's preferences file and keys, and the user id it credits.
     */
    public static String wallUserId;

    public static String getPrefsName()
    {
        return "wall_settings";
    }

    public static String getAppIdKey()
    {
        return "app_id";
    }

    public static String getAppSecretKey()
    {
        return "app_secret";
    }

    public static void saveUserId(String userId)
    {
        // Held only in this static field, so it lasts as long as the process.
        wallUserId = userId;
    }
}

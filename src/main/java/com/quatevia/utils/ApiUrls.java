/*
 * Builds the request URLs and query strings that the client sends to the API host. It combines
 * user settings from the "User" preferences with device readings gathered by DeviceInfo.
 * getActiveUrl calls getBaseParams, which joins getUserParams and DeviceInfo.buildQueryString. It
 * then signs that string, appends the signature as a checksum and encrypts the whole query. The
 * token and host fields are public, mutable statics shared by every caller.
 */
package com.quatevia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quatevia.data.CommonUtil;

public final class ApiUrls
{
    public static String token = "";
    /**
     * Each URL builder reads this host when it is called, so reassigning it changes the target of
     * every request built afterwards.
     */
    public static String apiHost = "http://api.android.dianru.com";
    public static String webHost = "http://api.mobile.lockapp.example/";

    public static String getCallbackUrl()
    {
        return apiHost + "/sdkLockscreen/callback.do";
    }

    /**
     * Concatenates CPU name, total disk space, total memory and a fixed suffix, then passes the
     * result to HmacMd5Signer.sign. The context argument is not used. DeviceInfo sends this value
     * as the "did" parameter.
     */
    public static String getSignature(Context context)
    {
        StringBuilder signBuilder = new StringBuilder();
        signBuilder.append(DeviceInfo.getCpuName());
        signBuilder.append(DeviceInfo.getTotalDiskSpace()).append(DeviceInfo.getTotalMemory()).append("BHALALAPEFFAFABOAPBGFBBOBBBLANBGBABLFBBLBGBOBBANAKFBBMBABC");
        String contentString = HmacMd5Signer.sign(signBuilder.toString());
        return contentString;
    }

    /**
     * A missing userid gives an empty value, for example "sid=7&appid=...&uid=...&appuserid=".
     * Values are joined without URL encoding.
     */
    public static String getUserParams(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("User", Context.MODE_PRIVATE);
        String userid = sp.getString("userid", "");
        String user_parmas =
                "sid=7" +
                        "&appid=" + getAppId() +
                        "&uid=" + getAppUid() +
                        "&appuserid=" + userid;
        return user_parmas;
    }

    public static String getAppId()
    {
        return "YOUR_APP_ID";
    }

    public static String getAppUid()
    {
        return "YOUR_UID";
    }

    public static String getHashedDeviceId(Context context)
    {
        String deviceUuid = DeviceInfo.getDeviceIdentifier(context);
        String did = deviceUuid;
        did = HashUtil.hash(did);
        // Turns a null hash result into an empty string as well as an empty one.
        did = (TextUtils.isEmpty(did)) ? "" : did;
        return did;
    }

    /**
     * The checksum covers the plain parameters. Only the encrypted form of parameters plus
     * checksum follows the '?'. Each call also registers new battery and sensor listeners through
     * buildQueryString.
     */
    public static String getActiveUrl(Context context)
    {
        String common_url = apiHost + "/active/index.do";
        String base_params = getBaseParams(context);
        String check_sign = HmacSigner.sign(base_params);
        String url = common_url + "?" + CommonUtil.encrypt(base_params + "&checksum=" + check_sign, "YOUR_ENCRYPTION_KEY");
        return url;
    }

    public static String getBaseParams(Context context)
    {
        String user_params = getUserParams(context);
        String deviceInfo = DeviceInfo.buildQueryString(context);
        // User parameters always come first, then the device pairs in DeviceInfo's fixed key
        // order.
        return user_params + "&" + deviceInfo;
    }
}

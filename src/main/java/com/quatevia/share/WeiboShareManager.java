/*
 * Sends a Weibo share through the Weibo SDK. Unlike the other share managers, this class has a
 * public constructor and no singleton, so each instance creates and registers its own
 * IWeiboShareAPI. shareToWeibo does nothing unless the installed Weibo app reports API support. It
 * then sends a multi-message request (text, image and webpage) when the reported level is at least
 * 10351, and a single-message request otherwise. The context is cast to Activity for every
 * sendRequest call, so it must be an Activity.
 */
package com.quatevia.share;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quatevia.R;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.utils.Utility;

/**
 * WeiboShareManager 负责“分享到微博”的类
 */
public final class WeiboShareManager implements IWeiboHandler.Response {

    /**
     * context
     */
    Context context;

    /**
     * api 微博分享对象
     */
    private IWeiboShareAPI api = null;

    /**
     * WEIBO_APP_KEY 微博接口key
     */
    private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

    /**
     * REDIRECT_URL 微博接口url
     */
    private static final String REDIRECT_URL = "http://www.sina.com";

    /**
     * SCOPE 微博分享scope
     */
    private static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microbLog," + "invitation_write";

    /**
     * shareMode 微博分享模式
     */
    private int shareMode = 1;

    /**
     * {@link WeiboShareManager} 的构造方法
     *
     * @param context context
     */
    public WeiboShareManager(Context context) {

        // The context serves both for resource lookups and, cast to Activity, as the screen that
        // launches the share.
        this.context = context;

        // 创建微博分享接口
        api = WeiboShareSDK.createWeiboAPI(context, WEIBO_APP_KEY);
        // Registration runs once per instance, before any request can be sent.
        api.registerApp();
    }

    /**
     * createTextObject 创建文本消息对象（用于分享文本到微博）
     *
     * @return TextObject 文本消息对象
     */
    private TextObject createTextObject() {

        // The text part carries only the app name. The reward appears only in the webpage
        // description.
        TextObject text = new TextObject();
        text.text = context.getString(R.string.app_name);

        return text;
    }


    /**
     * createImageObject 创建图片消息对象（用于分享图片到微博）
     *
     * @return ImageObject 图片消息对象
     */
    private ImageObject createImageObject() {

        // The image part uses the share drawable, while the webpage thumbnail below uses app_logo.
        ImageObject image = new ImageObject();
        image.setImageObject(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.share));

        return image;
    }


    /**
     * createWebpageObject 创建网页消息对象（用于分享网页到微博）
     *
     * @param reward 写入消息描述的奖励金额
     * @param actionUrl 消息链接
     * @return WebpageObject 网页消息对象
     */
    private WebpageObject createWebpageObject(String reward, String actionUrl) {

        WebpageObject webpage = new WebpageObject();

        // A fresh GUID on each call keeps every webpage object distinct.
        webpage.identify = Utility.generateGUID();
        webpage.title = context.getString(R.string.app_name);
        // Same summary format as the other managers. For example, reward "2" gives prefix + "2" +
        // suffix.
        webpage.description = context.getString(R.string.share_qq_summary_pre)
                + reward + context.getString(R.string.share_qq_summary_suf);

        Bitmap thumb = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.app_logo);
        webpage.setThumbImage(thumb);

        webpage.actionUrl = actionUrl;

        return webpage;
    }

    /**
     * shareToWeibo 分享消息
     *
     * @param shareReward 分享的奖励金额
     * @param shareUrl 分享链接
     */
    public void shareToWeibo(String shareReward, String shareUrl) {

        // When the installed app reports no API support, the method returns without sending a
        // request or calling any callback.
        if (api.isWeiboAppSupportAPI()) {
            int supportApi = api.getWeiboAppSupportAPI();

            // For example, a reported level of 10351 or higher takes the multi-message branch,
            // while 10350 falls to the single-message branch.
            if (supportApi >= 10351) {
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

                weiboMessage.textObject = createTextObject();
                weiboMessage.imageObject = createImageObject();
                weiboMessage.mediaObject = createWebpageObject(shareReward,
                        shareUrl);

                SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                // The millisecond timestamp serves as the request's transaction id.
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.multiMessage = weiboMessage;

                // Mode 1 hands the request straight to the Weibo app. Mode 2 also passes auth
                // info, a stored token and an auth listener. Any other value sends nothing.
                if (shareMode == 1) {
                    api.sendRequest((Activity) context, request);
                } else if (shareMode == 2) {
                    AuthInfo authInfo = new AuthInfo(context, WEIBO_APP_KEY,
                            REDIRECT_URL, SCOPE);

                    // 读取本地保存的授权信息
                    Oauth2AccessToken accessToken;
                    if (context == null) {
                        accessToken = null;
                    } else {
                        accessToken = new Oauth2AccessToken();
                        // Reads uid, token and expiry from the SDK's preference file. Missing keys
                        // give an empty uid and token and an expiry of 0.
                        SharedPreferences preferences = context.getSharedPreferences(
                                "com_weibo_sdk_android", Context.MODE_APPEND);
                        accessToken.setUid(preferences.getString("uid", ""));
                        accessToken.setToken(preferences.getString("access_token", ""));
                        accessToken.setExpiresTime(preferences.getLong("expires_in", 0L));
                    }

                    String token = "";
                    if (accessToken != null) {
                        token = accessToken.getToken();
                    }
                    // The auth listener gets this manager so that it can reach it later.
                    api.sendRequest((Activity) context, request, authInfo, token, new WeiboShareAuthListener(this));
                }
            } else {
                WeiboMessage weiboMessage = new WeiboMessage();
                weiboMessage.mediaObject = createTextObject();
                weiboMessage.mediaObject = createImageObject();
                weiboMessage.mediaObject = createWebpageObject(shareReward,
                        shareUrl);

                // The older single-message request carries one WeiboMessage rather than a
                // multi-message bundle.
                SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.message = weiboMessage;
                api.sendRequest((Activity) context, request);
            }
        }
    }

    @Override
    public void onResponse(BaseResponse response) {

    }
}

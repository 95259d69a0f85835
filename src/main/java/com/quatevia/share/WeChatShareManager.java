/*
 * Sends a webpage message to WeChat, either to a chat or to the timeline. The constructor creates
 * the IWXAPI client and registers the app id once. getInstance builds the instance only on its
 * first call, so the context from that call is kept and the contexts passed later are ignored.
 * shareWebpage wraps the URL in a WXWebpageObject and a WXMediaMessage with title, reward summary
 * and a thumbnail decoded from a drawable. It then sends a SendMessageToWX.Req through the shared
 * api.
 */
package com.quatevia.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quatevia.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChatShareManager 负责分享到微信好友或朋友圈的类
 */
public final class WeChatShareManager {
	
	/**
	 * instance 微信分享管理器的实例
	 */
	private static WeChatShareManager instance = null;

	/**
	 * context context
	 */
	private Context context;

	/**
	 * api 微信分享接口
	 */
	private IWXAPI api;

	/**
	 * WeChatShareManager 构造方法
	 * 
	 * @param context context
	 */
	private WeChatShareManager(Context context) {
		this.context = context;

		// 注册
		api = WXAPIFactory
				.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
		// The app must be registered before sendReq is used. Doing it in the constructor means
		// each instance registers exactly once.
		api
				.registerApp("YOUR_WECHAT_APP_ID");
		
	}
	
	/**
	 * getInstance 创建单例
	 * @param context context
	 * @return WeChatShareManager 微信分享管理器的,单例模式实例
	 */
	public static synchronized WeChatShareManager getInstance(Context context){
		// Unlike the QQ manager, the stored context is never replaced after the first call.
		if(instance == null){
			instance = new WeChatShareManager(context);
		}
		
		return instance;
	}
	
	/**
	 * shareWebpage 分享网页
	 * 
	 * @param type 分享到微信朋友(0)或微信朋友圈(其他值)
	 * @param shareReward 分享的金额
	 * @param shareUrl 分享的链接地址
	 */
	public void shareWebpage(int type, String shareReward, String shareUrl) {
		/**分享的网页**/
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareUrl;
		
		// 分享的消息对象
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = context.getString(R.string.app_name); // 消息标题
		// The summary uses the same prefix and suffix resources as the QQ share. For example,
		// reward "0.5" gives prefix + "0.5" + suffix.
		msg.description = context.getString(R.string.share_qq_summary_pre)
				+ shareReward + context.getString(R.string.share_qq_summary_suf);

		// 缩略图
		Bitmap thumb = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.share);
		msg.setThumbImage(thumb);

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Uses milliseconds since the epoch as the id, so two requests built in the same
		// millisecond share a transaction value.
		req.transaction = String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
		req.message = msg;
		// 0(WXSceneSession):表示发送到会话 1(WXSceneTimeline):表示发送到朋友圈
		req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		
		// 调用api接口发送数据到微信
		api.sendReq(req);
	}
}

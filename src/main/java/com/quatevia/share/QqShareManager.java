/*
 * Builds QQ share requests for a friend chat or for Qzone, each with the app name as title and a
 * summary that puts the reward text between two string resources. getInstance keeps one shared
 * manager but rebinds its activity on every call, so string lookups and the share launch use the
 * activity passed most recently. Each share method fills a Bundle, creates a Tencent client for
 * its own app id, and passes the manager itself as the IUiListener that receives the result. A
 * share method should be called only on an instance from getInstance, because activity is set only
 * there.
 */
package com.quatevia.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.quatevia.R;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * QqShareManager 负责分享给QQ好友及QQ空间的类
 */
public final class QqShareManager implements IUiListener {

	/**
	 * instance QQ分享管理器的实例
	 */
	private static QqShareManager instance = null;

	/**
	 * activity activity
	 */
	private Activity activity;

	/**
	 * tencent QQ openAPI 接口
	 */
	private Tencent tencent;

	/**
	 * "分享到QQ"的构造方法
	 * 
	 * @param context
	 *            context
	 */
	private QqShareManager(Context context) {
		// The cast throws ClassCastException when the caller passes a non-Activity context.
		activity = (Activity) context;
	}

	/**
	 * getInstance 单例
	 * 
	 * @param context
	 *            context
	 * @return QqShareManager QQ分享管理器的,单例模式实例
	 */
	public static synchronized QqShareManager getInstance(Context context) {
		// The first call builds the manager under the class lock. Later calls skip this branch but
		// still replace the activity in the next step.
		if (instance == null) {
			instance = new QqShareManager(context);
		}
		// each share runs on the activity that asks for it
		instance.activity = (Activity) context;

		return instance;
	}

	@Override
	public void onComplete(Object response) {

	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onError(UiError error) {

	}

	/**
	 * Sends a default-type QQ share. For example, reward "5" gives the summary prefix + "5" +
	 * suffix, and content is used for both the click target and the image.
	 */
	public void shareToQq(String reward, String content) {
		final Bundle params = new Bundle();
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
				QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		params.putString(QQShare.SHARE_TO_QQ_TITLE,
				activity.getString(R.string.app_name));
		// 分享的消息摘要
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY,
				activity.getString(R.string.share_qq_summary_pre) + reward
						+ activity.getString(R.string.share_qq_summary_suf));
		// 被好友点击后的跳转URL，图片URL也使用同一地址
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, content);
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, content);
		// The app name shown in QQ is a fixed literal here, not the app_name resource used for the
		// title.
		params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "酷赚锁屏");
		// Each call overwrites the tencent field with a new client for the QQ app id. shareToQzone
		// uses a local client instead, so the field keeps the last QQ client.
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity); 
		tencent.shareToQQ(activity, params, this);
	}
	
	/**
	 * Builds the same title, summary and target as shareToQq, but uses QzoneShare keys and the
	 * image-and-text type. Here the image entry is a list of URLs, not a single string.
	 */
	public void shareToQzone(String reward, String content) {
		final Bundle params = new Bundle();
		params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE,
				QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
		params.putString(QzoneShare.SHARE_TO_QQ_TITLE,
				activity.getString(R.string.app_name));
		params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY,
				activity.getString(R.string.share_qq_summary_pre) + reward
						+ activity.getString(R.string.share_qq_summary_suf));
		params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, content);
		params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, new ArrayList<String>());  
		Tencent tencent = Tencent.createInstance("YOUR_QZONE_APP_ID", activity);
		tencent.shareToQzone(activity, params, this);
	}
}

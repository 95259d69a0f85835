package com.quatevia.wall;

import a.b.c.AdManager;
import a.b.c.os.OffersManager;

import android.content.Context;
import android.content.SharedPreferences;

import cn.aow.android.DAOW;
import cn.waps.AppConnect;

import com.datouniao.AdPublisher.AppConfig;
import com.datouniao.AdPublisher.ReceiveNotifier;
import com.quatevia.activitys.MainActivity;
import com.quatevia.data.CommonUtil;
import com.ixvonex.sdk.IxvonexWallManager;
import com.yql.dr.sdk.DRSdk;

/**
 * 用于管理积分墙的类
 */
public final class PointsWallManager {

	String tag = MainActivity.class.toString();
	/**
	 * instance 积分墙管理器的实例
	 */
	private static PointsWallManager instance = null;
	
	Context context;
	/**
	 * userId 用户id
	 */
	private String userId;
	
	/**
	 * PointsWallManager 构造方法
	 * @param context context
	 * @param userId 用户id
	 */
	private PointsWallManager (Context context, String userId){
		this.context = context;
		this.userId = userId;
	}

	/**
	 * getInstance 创建单例
	 * @param context context
	 * @param userId 用户id
	 * @return PointsWallManager 积分墙管理器的,单例模式实例
	 */
	public static synchronized PointsWallManager getInstance(Context context, String userId){
		// Only the first call builds the instance. Later calls keep the first context and userId
		// and ignore the arguments they pass.
		if(instance == null){
			instance = new PointsWallManager(context, userId);
		}
		
		return instance;
	}
	
	/**
	 * showIxvonexWall 显示魔盘积分墙
	 */
	public void showIxvonexWall() {
		// The startIxvonexWall call comes before setUserID and setListener, so the user id and
		// listener are applied only after the wall has started.
		IxvonexWallManager.getInstance(context).startIxvonexWall("YOUR_IXVONEX_APP_ID","YOUR_IXVONEX_APP_SECRET");//初始化
		IxvonexWallManager.getInstance(context).setUserID(userId);  //设置userid
		IxvonexWallManager.getInstance(context).setListener(new IxvonexWallListener());  //自定义wall监听
		IxvonexWallManager.getInstance(context).showAppWall();  //显示积分墙
    }
	
	/**
	 * initDrSdk 初始化DR积分墙SDK
	 */
	public void initDrSdk() {
		DRSdk.initialize(context, false, userId);
	}
	
	/**
	 * initDaow 初始化DAOW积分墙SDK
	 */
	public void initDaow() {
        DAOW.getInstance(context).init("YOUR_DAOW_APP_KEY", userId, new SdkLoadLogger(this));
        DAOW.getInstance(context).setOnCloseListener(new ExitToastListener(this));
	}
	
	/**
	 * initMidiWall 初始化米迪积分墙SDK
	 */
	public void initMidiWall() {

	    SharedPreferences s = context.getSharedPreferences(CommonUtil.getPrefsName(), Context.MODE_PRIVATE);
	    s.edit().putString(CommonUtil.getAppIdKey(), "YOUR_MIDI_APP_ID").commit();
	    // The same preferences file is fetched again and each key is committed separately. The app
	    // id is written before the secret.
	    s = context.getSharedPreferences(CommonUtil.getPrefsName(), Context.MODE_PRIVATE);
	    s.edit().putString(CommonUtil.getAppSecretKey(), "YOUR_MIDI_APP_SECRET").commit();
	    net.ralvarex.wall.sdk.b.a_2.a().a(context);

        new net.ralvarex.wall.sdk.a.d_2(context, "YOUR_MIDI_APP_ID", "YOUR_MIDI_APP_SECRET");
        // The user id is saved only after both Midi objects have been created.
        CommonUtil.saveUserId(userId);
	}
	
	/**
	 * initAppConnect 初始化万普积分墙SDK
	 */
	public void initAppConnect() {
		AppConnect.getInstance("YOUR_WAPS_APP_ID", userId, context);
	}
	
	/**
	 * showDatouniaoOffers 显示大头鸟积分墙
	 */
	public void showDatouniaoOffers() {
		
	    //初始化参数对象
	    AppConfig mAppConfig = new AppConfig();
	    //SDK获得积分后进行通知的Notify类
	    ReceiveNotifier mReceiveNotifier = new PointsReceiveLogger();
	    
	    //AppID
	    mAppConfig.setAppID("YOUR_DATOUNIAO_APP_ID");
	    //密钥
	    mAppConfig.setSecretKey("YOUR_DATOUNIAO_SECRET_KEY");
	    //上下文
	    mAppConfig.setCtx(context);
	    //通知Notify
	    mAppConfig.setReceiveNotifier(mReceiveNotifier);
	    //回调userID
	    mAppConfig.setClientUserID(userId);
	    
	    //显示积分墙
	    com.datouniao.AdPublisher.AppConnect.getInstance(mAppConfig).ShowAdsOffers();
	}
	
	/**
	 * initOffersManager 初始化有米积分墙SDK
	 */
	public void initOffersManager() {
		
		OffersManager.getInstance(context).setCustomUserId(userId);
		
		AdManager.getInstance(context).init("YOUR_YOUMI_APP_ID",
				"YOUR_YOUMI_APP_SECRET");
		// The server callback flag is static and is set after AdManager.init, before onAppLaunch.
		OffersManager.setUsingServerCallBack(true);
		
		OffersManager.getInstance(context).onAppLaunch();
	}
}

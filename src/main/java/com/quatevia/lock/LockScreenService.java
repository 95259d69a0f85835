/*
 * Runs as a foreground service that owns one ScreenReceiver, registering it for screen-off and
 * screen-on broadcasts in onCreate and unregistering it in onDestroy. The ongoing notification
 * keeps the service in the foreground and opens MainActivity when tapped. onDestroy issues a new
 * start request for this same service, so a stop is followed by another start and a fresh
 * onCreate. The service does not support binding.
 */
package com.quatevia.lock;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.quatevia.activitys.MainActivity;

/**
 * 锁屏服务：监听屏幕亮灭，并以前台通知方式运行
 * @Description: 开启一个常驻Service
 */

public class LockScreenService extends Service{
	private ScreenReceiver screenReceiver;
	@SuppressLint("NewApi")
	public void onCreate() {
		super.onCreate();
		screenReceiver = new ScreenReceiver();
		// Both filters go to the same receiver instance, so its fields keep their values across
		// screen-off and screen-on events.
		registerReceiver(screenReceiver, new IntentFilter("android.intent.action.SCREEN_OFF"));	  
		registerReceiver(screenReceiver, new IntentFilter("android.intent.action.SCREEN_ON"));
		// 实例化NotificationCompat.Builder并设置相关属性    
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this)    
		        // 设置小图标    
		        .setSmallIcon(2130837505)    
		        // 设置通知标题    
		        .setContentTitle("酷赚锁屏")    
		        // 设置通知内容    
		        .setContentText("酷赚锁屏持续为您赚钱中...")   
		        .setContentIntent(PendingIntent.getActivity(this,0, new Intent(this, MainActivity.class), 0))
		        // 首次进入时显示效果    
		        .setTicker("酷赚锁屏持续为您赚钱中...");   
		// 将属性封装到Notification中    
		Notification notification;
			notification = builder.build();
		// 调用startForeground
		startForeground((int) System.currentTimeMillis(), notification);
        
	}

	public void onDestroy() { 
		super.onDestroy();
		// The null check covers a destroy that happens before onCreate assigned the receiver.
		if(screenReceiver != null){
			unregisterReceiver(screenReceiver);
		}
		Intent localIntent = new Intent();  
		localIntent.setClass(this, LockScreenService.class);  
		startService(localIntent);
		
	}

	public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2) {
		// The incoming flags are replaced by 1. The return value comes from the superclass and
		// tells the system how to treat the service after its process is killed.
		return super.onStartCommand(paramIntent, 1, paramInt2);
	}

	public IBinder onBind(Intent paramIntent){
		// Returning null means clients cannot bind; the service is only ever started.
		return null;
	}

}

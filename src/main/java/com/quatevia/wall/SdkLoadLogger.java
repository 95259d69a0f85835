/*
 * Logs each stage reported by the DAOW SDK load callbacks (start, loading, success and failure).
 * Each line uses the owner's tag field, which holds the MainActivity class's string form.
 */
package com.quatevia.wall;

import cn.aow.android.SDKLoadListener;

import com.quatevia.utils.Logger;

/**
 * SdkLoadLogger 负责将DAOW积分墙SDK初始化状态输出到logcat
 */
final class SdkLoadLogger implements SDKLoadListener {
	
	/**
	 * owner {@link PointsWallManager} 积分墙管理器的引用
	 */
	private PointsWallManager owner;
	
	/**
	 * Keeps the owner only to read its tag when a callback fires.
	 */
	SdkLoadLogger(PointsWallManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFail() {
		Logger.d(owner.tag, "积分墙初始化失败");
	}

	@Override
	public void onLoading() {
		Logger.d(owner.tag, "积分墙初始化中...");
	}
	
	@Override
	public void onStart() {
		Logger.d(owner.tag, "积分墙初始化开始");
	}
	
	@Override
	public void onSuccess() {
		Logger.d(owner.tag, "积分墙初始化完成");
	}
	
}

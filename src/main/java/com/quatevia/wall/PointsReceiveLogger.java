/*
 * Writes one fixed log line whenever the Datouniao SDK reports received points. The status, point
 * totals, score name and content arguments are all ignored.
 */
package com.quatevia.wall;

import com.datouniao.AdPublisher.ReceiveNotifier;
import com.quatevia.utils.Logger;

/**
 * PointsReceiveLogger 大头鸟积分墙获得积分时输出日志
 */
final class PointsReceiveLogger implements ReceiveNotifier {

	@Override
	public void GetReceiveResponse(String receiveStatus, float point, float totalPoint, 
			                                                    String scoreName, String content) {
			Logger.log("demo test", "获得积分通知");	
	}
}

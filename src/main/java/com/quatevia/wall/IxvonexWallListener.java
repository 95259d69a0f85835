/*
 * Receives score and wall-visibility callbacks from the Ixvonex SDK. Every method body is empty,
 * so registering this listener meets the IWallNotifier contract without reacting to any event.
 */
package com.quatevia.wall;

import com.ixvonex.sdk.IWallNotifier;

/**
 * IxvonexWallListener (自定义wall监听)
 */
final class IxvonexWallListener implements  IWallNotifier{

	@Override
	public void onSuccessGetScores(Integer point) {
	}

	@Override
	public void onSuccessSpendScores(Integer point) {
	}

	@Override
	public void onFailGetScores() {
	}

	@Override
	public void onFailSpendScores() {
	}

	@Override
	public void onEarnScores(String adsname,String adsscore, Integer point) {
	}

	@Override
	public void onFailAwardScores() {
	}

	@Override
	public void onSuccessAwardScores(Integer point) {
	}

	@Override
	public void onShowApps() {
	}

	@Override
	public void onDismissApps() {
	}

}

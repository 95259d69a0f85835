/*
 * On a click, reads the row's "type" and opens the matching offer wall through PointsWallManager.
 * The manager is obtained with the application context and the stored "userid", which is "" when
 * none is stored. Type 8 opens SDKActivity instead, and any other number does nothing.
 */
package com.quatevia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quatevia.wall.PointsWallManager;
import com.zy.phone.sdk.SDKActivity;

import java.util.HashMap;

/**
 * 积分墙列表的点击事件: opens the row's wall for the signed-in user.
 */
final class OfferClickListener implements View.OnClickListener {
	private final int position;
	private OfferListAdapter adapter;

	OfferClickListener(OfferListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		String userId = adapter.context.getSharedPreferences("User", Context.MODE_PRIVATE)
				.getString("userid", "");
		PointsWallManager manager = PointsWallManager.getInstance(
				adapter.context.getApplicationContext(), userId);
		// The type string is parsed as an int, so it must hold digits only; for example, "3" calls
		// initDrSdk.
		switch (Integer.parseInt((String) ((HashMap) adapter.items.get(position)).get("type"))) {
		case 1:
			manager.initOffersManager();
			break;
		case 2:
			manager.initAppConnect();
			break;
		case 3:
			manager.initDrSdk();
			break;
		case 4:
			manager.initDaow();
			break;
		case 5:
			manager.initMidiWall();
			break;
		case 6:
			manager.showDatouniaoOffers();
			break;
		case 7:
			manager.showIxvonexWall();
			break;
		case 8:
			adapter.context.startActivity(new Intent(adapter.context, SDKActivity.class));
			break;
		default:
			break;
		}
	}
}

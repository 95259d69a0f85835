/*
 * Opens DetailWebView for one AppListAdapter row, passing that row's "android_url" value as the
 * "screen_detailurl" extra; it reads the adapter's package-private context and items fields when
 * the click happens.
 */
package com.quatevia.adapter;

import android.content.Intent;
import android.view.View;

import com.quatevia.activitys.DetailWebView;

import java.util.HashMap;

/**
 * AppListAdapter的点击事件
 */
final class AppClickListener implements View.OnClickListener{
	private final int position;
	private AppListAdapter adapter;
	
	AppClickListener(AppListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.context, DetailWebView.class);
		// The row is read at click time, so position must still index a row of adapter.items.
		intent.putExtra("screen_detailurl", (String) ((HashMap) adapter.items.get(position)).get("android_url"));
		adapter.context.startActivity(intent);
	}
}

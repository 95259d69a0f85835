/*
 * Handles a tap on a notice row. It records the notice as read under its id in the Notice
 * preferences and hides the row's unread dot at once. It then opens NoticeDetailActivity with the
 * title, time and notice packed in a Bundle under the detail extra. The item is read from the
 * adapter's list at the position captured when the row was bound.
 */
package com.quatevia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quatevia.activitys.NoticeDetailActivity;

import java.util.HashMap;

final class NoticeClickListener implements View.OnClickListener{
	
	private NoticeAdapter adapter;
	private final int position;
	private final NoticeViewHolder holder;
	NoticeClickListener(NoticeAdapter adapter,int position,NoticeViewHolder holder){
		this.adapter=adapter;
		this.position=position;
		this.holder=holder;
	}

	@Override
	public void onClick(View v) {
		adapter.context.getSharedPreferences("Notice", Context.MODE_PRIVATE).edit()
				.putBoolean((String)((HashMap)adapter.items.get(position)).get("id"), false).commit();
				holder.unreadDot.setVisibility(View.GONE);
				Intent intent=new Intent(adapter.context, NoticeDetailActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("title", (String)((HashMap)adapter.items.get(position)).get("title"));
				bundle.putString("time", (String)((HashMap)adapter.items.get(position)).get("create_time"));
				bundle.putString("notice", (String)((HashMap)adapter.items.get(position)).get("notice"));
				intent.putExtra("detail", bundle);
				adapter.context.startActivity(intent);
		
	}

}

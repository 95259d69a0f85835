/*
 * Shows notices in item_notice rows for a list view. Each notice is a HashMap with title, notice,
 * create_time and id. Read state lives in the Notice shared preferences, keyed by notice id. A
 * missing key counts as unread, so the dot shows until NoticeClickListener stores false for that
 * id. getView reuses rows through a NoticeViewHolder tag and attaches a new click listener bound
 * to the position and holder on every bind.
 */
package com.quatevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class NoticeAdapter extends BaseAdapter{
	
	Context context;
	List items=new ArrayList();
	/**
	 * Scratch value for the current getView call only.
	 */
	private boolean unread;

	public NoticeAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeViewHolder holder=null;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.item_notice, null);
			holder=new NoticeViewHolder();
			holder.titleText=(TextView) convertView.findViewById(R.id.notice_title);
			holder.noticeText=(TextView) convertView.findViewById(R.id.notice_context);
			holder.unreadDot=(ImageView) convertView.findViewById(R.id.unread);
			holder.timeText=(TextView) convertView.findViewById(R.id.notice_time);
			holder.container=(LinearLayout) convertView.findViewById(R.id.notice_container);
			convertView.setTag(holder);
		}else{
			holder=(NoticeViewHolder) convertView.getTag();
		}
			holder.titleText.setText((CharSequence)((HashMap)items.get(position)).get("title"));
			holder.noticeText.setText((CharSequence)((HashMap)items.get(position)).get("notice"));
			holder.timeText.setText((CharSequence)((HashMap)items.get(position)).get("create_time"));

			// The default of true makes any id that has never been tapped show the dot.
			unread=context.getSharedPreferences("Notice", Context.MODE_PRIVATE).getBoolean((String)((HashMap)items.get(position)).get("id"), true);
			if(unread){
				holder.unreadDot.setVisibility(View.VISIBLE);
			}else{
				holder.unreadDot.setVisibility(View.GONE);
			}
		
		// Replaced on every bind, so a recycled row's listener points at the row's current
		// position.
		holder.container.setOnClickListener(new NoticeClickListener(this,position,holder));
		return convertView;
	}

}

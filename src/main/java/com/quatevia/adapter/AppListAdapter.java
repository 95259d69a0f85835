/*
 * Binds a list of HashMap rows to app_item views, showing "title", "text", a status label and an
 * icon loaded through ImageLoaderUtil. Each row's container gets a fresh AppClickListener holding
 * that row's position, which opens the row's detail page. An AppViewHolder kept in the view tag
 * lets a reused view skip the findViewById lookups.
 */
package com.quatevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevia.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class AppListAdapter extends BaseAdapter {
	Context context;
	/**
	 * The constructor replaces this empty list with the caller's list, and AppClickListener reads
	 * it directly.
	 */
	ArrayList items = new ArrayList();

	public AppListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Every row reports id 0, so rows are told apart only by position.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AppViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.app_item, null);
			viewHolder = new AppViewHolder();
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_title);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.app_item_desc);
			viewHolder.statusView = (TextView) convertView.findViewById(R.id.item_status);
			viewHolder.containerView = (LinearLayout) convertView
					.findViewById(R.id.app_item_container);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.app_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AppViewHolder) convertView.getTag();
		}

		viewHolder.titleView.setText((String) ((HashMap) items.get(position)).get("title"));
		viewHolder.textView.setText((String) ((HashMap) items.get(position)).get("text"));
		String status = (String) ((HashMap) items.get(position)).get("status");
		// Only a status of exactly "1" shows the undown string; any other value shows download.
		viewHolder.statusView.setText(status.equals("1") ? context
				.getString(R.string.undown) : context.getString(R.string.download));
		// A new listener is set on every bind, so a recycled view never keeps the position of the
		// row it showed before.
		viewHolder.containerView.setOnClickListener(new AppClickListener(this, position));
		com.quatevia.utils.ImageLoaderUtil.getImageLoader(context).displayImage(
				(String) ((HashMap) items.get(position)).get("icon"),
				viewHolder.iconView, com.quatevia.utils.ImageLoaderUtil.options, null);
		return convertView;
	}
}

/*
 * Shows log entries from a list of HashMap rows in log_item views, with "create_time" in the time
 * field and "text" in the content field. Views are recycled through a LogViewHolder kept in the
 * view tag, and rows have no click handling.
 */
package com.quatevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatevia.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class LogAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The caller's list is used as it is, not copied, so getCount follows that list's current
	 * size.
	 */
	private ArrayList items = new ArrayList();

	public LogAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int index) {
		return this.items.get(index);
	}

	@Override
	public long getItemId(int index) {
		// All rows report id 0, so only position identifies a row.
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		final LogViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.log_item, null);
			viewHolder = new LogViewHolder();
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.item_time);
			viewHolder.contentView = (TextView) convertView.findViewById(R.id.logitem_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LogViewHolder) convertView.getTag();
		}
		viewHolder.timeView.setText((String) ((HashMap) items.get(index)).get("create_time"));
		viewHolder.contentView.setText((String) ((HashMap) items.get(index)).get("text"));
		return convertView;
	}
}

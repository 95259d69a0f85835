/*
 * Renders task rows in task_item views, with "text" as the label, "note" as a side note and a
 * button styled by "status". A status of "0" gives an orange unfinished-style button whose
 * TaskClickListener routes by the row's "type". Any other status gives a grey finished-style
 * button with no listener. TaskClickListener reads the package-private context to start screens.
 */
package com.quatevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.quatevia.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class TaskAdapter extends BaseAdapter {
	/**
	 * This must be an Activity for task types 2, 4 and 7, because TaskClickListener casts it to
	 * finish the current screen.
	 */
	Context context;
	private ArrayList items = new ArrayList();

	public TaskAdapter(Context context, ArrayList list) {
		this.context = context;
		items = list;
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
	public long getItemId(int arg0) {
		// Every row returns id 0, so rows are identified by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TaskViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.task_item, null);
			viewHolder = new TaskViewHolder();
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.task_item_tag);
			viewHolder.actionButton = (Button) convertView
					.findViewById(R.id.task_item_status);
			viewHolder.noteView = (TextView) convertView
					.findViewById(R.id.item_money);
			convertView.setTag(viewHolder); 
		} else {
			viewHolder = (TaskViewHolder) convertView.getTag();
		}
		String tag = (String) ((HashMap) items.get(position)).get("text");
		viewHolder.textView.setText(tag);
		final String status = (String) ((HashMap) items.get(position))
				.get("status");
		final String type = (String) ((HashMap) items.get(position))
				.get("type");
		viewHolder.noteView.setText((String) ((HashMap) items.get(position))
				.get("note"));
		// Only exactly "0" counts as unfinished; "1" or "2", for example, both show the finished
		// state.
		if (status.equals("0")) {
			viewHolder.actionButton.setText("去完成");
			// 修改文字颜色
			viewHolder.actionButton.setTextColor(context.getResources().getColor((R.color.orange)));
			// 修改背景

			viewHolder.actionButton.setBackgroundResource(R.drawable.task_item_unfinish);

			viewHolder.actionButton.setOnClickListener(new TaskClickListener(this, type));
		} else {
			viewHolder.actionButton.setText("已完成");
			// 修改文字颜色
			viewHolder.actionButton.setTextColor(context.getResources().getColor((R.color.grey)));
			// 修改背景
			viewHolder.actionButton.setBackgroundResource(R.drawable.task_item_finished);
			// Views are recycled, so without clearing the listener a row that was shown unfinished
			// before would keep its old click target.
			viewHolder.actionButton.setOnClickListener(null);
		}
		return convertView;
	}
}

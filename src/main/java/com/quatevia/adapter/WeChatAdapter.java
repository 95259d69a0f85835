/*
 * Lists WeChat withdrawal records from HashMap rows in withdraw_item views. The account comes from
 * "alipay" and follows a label, "money" and "status" are shown unchanged, and "create_date"
 * follows the date_tag string. Views are recycled through a WeChatViewHolder kept in each view's
 * tag.
 */
package com.quatevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatevia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class WeChatAdapter extends BaseAdapter{
	private Context context;
	/**
	 * The constructor replaces this with the caller's list, which is used without copying.
	 */
	private List items = new ArrayList();

	public WeChatAdapter(Context context, List items) {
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
		 // All rows return id 0, so position alone identifies a row.
		 return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final WeChatViewHolder viewHolder;
		if (convertView == null) {
			// This uses the same withdraw_item layout as WithdrawAdapter, so both fill the same
			// four view ids.
			convertView = View.inflate(context, R.layout.withdraw_item, null);
			viewHolder = new WeChatViewHolder();
			viewHolder.accountView = (TextView) convertView.findViewById(R.id.item_account);
			viewHolder.moneyView = (TextView) convertView.findViewById(R.id.item_money);
			viewHolder.statusView = (TextView) convertView.findViewById(R.id.item_status);
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.item_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (WeChatViewHolder) convertView.getTag();
		}
		viewHolder.accountView.setText("微信账号:"
				+ (String) ((HashMap) items.get(position)).get("alipay"));
		viewHolder.moneyView.setText((String) ((HashMap) items.get(position)).get("money"));
		viewHolder.statusView.setText((String) ((HashMap) items.get(position)).get("status"));
		viewHolder.dateView.setText(context.getResources().getString(R.string.date_tag)
				+ (String) ((HashMap) items.get(position)).get("create_date"));
		return convertView;
	}
}

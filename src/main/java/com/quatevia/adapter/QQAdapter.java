/*
 * Lists QQ exchange records from HashMap rows in qq_exchange_item views. The QQ number comes from
 * "alipay" and follows a label, "money" and "status" are shown as given, and "create_date" follows
 * an exchange-time label. Each view keeps a QQViewHolder in its tag, so reused views skip the id
 * lookups.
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

/**
 * 提现QQ记录的adapter
 */
public final class QQAdapter extends BaseAdapter{

	private Context context;
	/**
	 * The constructor swaps in the caller's list without making a copy.
	 */
	private List items = new ArrayList();

	public QQAdapter(Context context, List items) {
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
		// All rows report id 0, so position alone identifies a row.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final QQViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.qq_exchange_item, null);
			viewHolder = new QQViewHolder();
			viewHolder.accountView = (TextView) convertView.findViewById(R.id.item_account);
			viewHolder.moneyView = (TextView) convertView.findViewById(R.id.item_money);
			viewHolder.statusView = (TextView) convertView.findViewById(R.id.item_status);
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.item_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (QQViewHolder) convertView.getTag();
		}
		// The labels here are literals, while WeChatAdapter and WithdrawAdapter read theirs from
		// string resources.
		viewHolder.accountView.setText("QQ号：" + (String) ((HashMap) items.get(position)).get("alipay"));
		viewHolder.moneyView.setText((String) ((HashMap) items.get(position)).get("money"));
		viewHolder.statusView.setText((String) ((HashMap) items.get(position)).get("status"));
		viewHolder.dateView.setText("兑换时间：" + (String) ((HashMap) items.get(position)).get("create_date"));
		return convertView;
	}
}

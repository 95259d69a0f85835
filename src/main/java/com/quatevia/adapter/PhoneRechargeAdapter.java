/*
 * Lists phone top-up records from HashMap rows in phone_recharge_item views. The phone number
 * comes from the "alipay" key and follows a fixed label; money and status are shown as given, and
 * "create_date" follows a time label. Views are reused through a PhoneRechargeViewHolder kept in
 * the view tag.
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

/**手机充值记录adapter
 */
public final class PhoneRechargeAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The constructor replaces this with its list, so reads go straight to the caller's list.
	 */
	private List items = new ArrayList();

	public PhoneRechargeAdapter(Context context, List items) {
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
		// Every row returns id 0, so position alone identifies a row.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PhoneRechargeViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.phone_recharge_item, null);
			viewHolder = new PhoneRechargeViewHolder();
			viewHolder.phoneView = (TextView) convertView.findViewById(R.id.item_account);
			viewHolder.amountView = (TextView) convertView.findViewById(R.id.item_money);
			viewHolder.statusView = (TextView) convertView.findViewById(R.id.item_status);
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.item_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PhoneRechargeViewHolder) convertView.getTag();
		}
		// The key is "alipay" here too; the same key holds the account in QQAdapter, WeChatAdapter
		// and WithdrawAdapter.
		viewHolder.phoneView.setText("手机号：" + (String) ((HashMap) items.get(position)).get("alipay"));
		viewHolder.amountView.setText((String) ((HashMap) items.get(position)).get("money"));
		viewHolder.statusView.setText((String) ((HashMap) items.get(position)).get("status"));
		viewHolder.dateView.setText("充值时间：" + (String) ((HashMap) items.get(position)).get("create_date"));
		return convertView;
	}
}

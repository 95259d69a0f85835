/*
 * Lists withdrawal records from HashMap rows in withdraw_item views. The account line joins the
 * account_name string, the "alipay" value and the "alipay_name" value in parentheses. Money and
 * status are shown as given, and "create_date" follows date_tag. A WithdrawViewHolder kept in each
 * view's tag lets reused views skip the id lookups.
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
import java.util.List;

public final class WithdrawAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The constructor swaps this for the caller's list, which is not copied.
	 */
	private List items = new ArrayList();

	public WithdrawAdapter(Context context, List list) {
		this.context = context;
		items = list;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so rows differ only by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final WithdrawViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.withdraw_item, null);
			viewHolder = new WithdrawViewHolder();
			viewHolder.accountView = (TextView) convertView.findViewById(R.id.item_account);
			viewHolder.moneyView = (TextView) convertView.findViewById(R.id.item_money);
			viewHolder.statusView = (TextView) convertView.findViewById(R.id.item_status);
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.item_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (WithdrawViewHolder) convertView.getTag();
		}
		// Example: with alipay "x" and alipay_name "y", the line reads the account_name text
		// followed by x(y).
		viewHolder.accountView.setText(context.getResources().getString(R.string.account_name)
				+ (String) ((HashMap) items.get(position)).get("alipay")
				+ "(" + (String) ((HashMap) items.get(position)).get("alipay_name") + ")");
		viewHolder.moneyView.setText((String) ((HashMap) items.get(position)).get("money"));
		viewHolder.statusView.setText((String) ((HashMap) items.get(position)).get("status"));
		viewHolder.dateView.setText(context.getResources().getString(R.string.date_tag)
				+ (String) ((HashMap) items.get(position)).get("create_date"));
		return convertView;
	}
}

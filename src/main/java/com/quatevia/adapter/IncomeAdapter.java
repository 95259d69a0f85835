/*
 * Binds HashMap income rows to income_item views: "type" becomes the title, "sum_money" with a
 * yuan suffix becomes the amount, and "url" is loaded as the icon through ImageLoaderUtil. Clicks
 * are handled per row by an IncomeClickListener on the container, which opens that row's detail
 * screen using this adapter's package-private items and context.
 */
package com.quatevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatevia.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class IncomeAdapter extends BaseAdapter{
	@SuppressWarnings({"unused", "rawtypes"})
	ArrayList items = new ArrayList();
	Context context;
	
	@SuppressWarnings({"unchecked", "rawtypes"})
	public IncomeAdapter(Context context, ArrayList list) {
		this.context = context;
		this.items = list;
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
		// Every row reports id 0, so rows are told apart only by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final IncomeViewHolder viewHolder;
        if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.income_item, null);
                    viewHolder = new IncomeViewHolder();
                    viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_title);
                    viewHolder.amountView = (TextView) convertView.findViewById(R.id.income_item_amount);
                    viewHolder.iconView = (ImageView) convertView.findViewById(R.id.income_item_icon);
                    viewHolder.containerView = (RelativeLayout) convertView.findViewById(R.id.income_item_container);
                    convertView.setTag(viewHolder);
        } else {
                    viewHolder = (IncomeViewHolder) convertView.getTag();
        }
        viewHolder.titleView.setText((String)((HashMap) items.get(position)).get("type"));
        viewHolder.amountView.setText(((String)((HashMap) items.get(position)).get("sum_money"))+"元");
        com.quatevia.utils.ImageLoaderUtil.getImageLoader(context).displayImage((String)((HashMap) items.get(position)).get("url"), viewHolder.iconView, com.quatevia.utils.ImageLoaderUtil.options, null);
        // The listener is rebound on every call, so a recycled view carries the position of the
        // row it now shows.
        viewHolder.containerView.setOnClickListener(new IncomeClickListener(this, position));
        return convertView;
	}

	/**
	 * Returning false for every position makes the list treat rows as not selectable, which leaves
	 * taps to the container's own listener.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}
}

/*
 * Adapts a list of maps, each with a "type" string, to jfq_item rows. getView reuses row views
 * through OfferViewHolder, takes the logo and name from the arrays wall_icons and wall_names at
 * type minus 1, and attaches an OfferClickListener for that position.
 */
package com.quatevia.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevia.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 积分墙列表: one row per wall "type" ("1".."8"), shown with the wall's logo and name.
 */
public final class OfferListAdapter extends BaseAdapter {
	Context context;
	/**
	 * The initial empty list is replaced by the constructor's argument.
	 */
	ArrayList items = new ArrayList();

	public OfferListAdapter(Context context, ArrayList items) {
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
		// Every row reports id 0; rows are told apart by position only.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OfferViewHolder viewHolder;
		// A row is inflated and its views found only once; recycled rows get their holder back
		// from the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.jfq_item, null);
			viewHolder = new OfferViewHolder();
			viewHolder.containerView = (LinearLayout) convertView.findViewById(R.id.ll_item);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.img_icon);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_detail);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (OfferViewHolder) convertView.getTag();
		}

		// Types count from 1; the arrays list the walls in type order.
		int index = Integer.parseInt((String) ((HashMap) items.get(position)).get("type")) - 1;
		// Type "2" gives index 1, the second entry of each array. The typed array is recycled
		// right after its one drawable is read.
		TypedArray icons = context.getResources().obtainTypedArray(R.array.wall_icons);
		viewHolder.iconView.setImageDrawable(icons.getDrawable(index));
		icons.recycle();
		viewHolder.nameView.setText(context.getResources().getStringArray(R.array.wall_names)[index]);
		// A new listener is set on every bind, so a recycled row opens the wall for its current
		// position.
		viewHolder.containerView.setOnClickListener(new OfferClickListener(this, position));
		return convertView;
	}
}

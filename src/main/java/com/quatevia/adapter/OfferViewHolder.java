/*
 * Holds one row's views, so OfferListAdapter looks them up only once per inflated row.
 */
package com.quatevia.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 积分墙列表ViewHolder
 */
final class OfferViewHolder {
	ImageView iconView;
	TextView nameView;
	LinearLayout containerView;
}

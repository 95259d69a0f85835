/*
 * Caches the five child views of one app_item row, so AppListAdapter looks them up once per
 * inflated view.
 */
package com.quatevia.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 应用列表ViewHolder
 */
final class AppViewHolder{
	TextView titleView;
	TextView textView;
	ImageView iconView;
	TextView statusView;
	LinearLayout containerView;
}

/*
 * Caches the title, amount, icon and container views of one income_item row for IncomeAdapter.
 */
package com.quatevia.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 收入ViewHolder
 */
final class IncomeViewHolder {
	TextView titleView;
	TextView amountView;
	ImageView iconView;
	RelativeLayout containerView;
}

/*
 * Caches the account, money, date and status views of one QQ exchange row.
 */
package com.quatevia.adapter;

import android.widget.TextView;

/**
 *
 * 兑换qq记录ViewHolder
 */
final class QQViewHolder {
	TextView accountView;
	TextView moneyView;
	TextView dateView;
	TextView statusView;
}

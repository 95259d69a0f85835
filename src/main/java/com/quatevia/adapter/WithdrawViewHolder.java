/*
 * Caches the account, money, date and status views of one withdrawal row.
 */
package com.quatevia.adapter;

import android.widget.TextView;

/**
 * 提现ViewHolder
 */
final class WithdrawViewHolder {
	TextView accountView;
	TextView moneyView;
	TextView dateView;
	TextView statusView;
}

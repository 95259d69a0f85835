/*
 * Caches the account, money, date and status views of one WeChat withdrawal row.
 */
package com.quatevia.adapter;

import android.widget.TextView;

/**
 *
 * 微信ViewHolder
 */
final class WeChatViewHolder {
	TextView accountView;
	TextView moneyView;
	TextView dateView;
	TextView statusView;
}

/*
 * Caches the phone, amount, date and status views of one recharge row.
 */
package com.quatevia.adapter;

import android.widget.TextView;

/**
 * ViewHolder
 */
final class PhoneRechargeViewHolder {
	TextView phoneView;
	TextView amountView;
	TextView dateView;
	TextView statusView;
}

/*
 * Caches the time and content TextViews of one log_item row.
 */
package com.quatevia.adapter;

import android.widget.TextView;

/**日志ViewHolder
 */
final class LogViewHolder {
	TextView timeView;
	TextView contentView;
}

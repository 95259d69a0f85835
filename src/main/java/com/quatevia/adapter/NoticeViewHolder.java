/*
 * Caches the views of one notice row; container is the view that receives taps.
 */
package com.quatevia.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class NoticeViewHolder {
	
	TextView titleText;
	TextView noticeText;
	ImageView unreadDot;
	TextView timeText;
	LinearLayout container;

}

/*
 * Caches the four text views of one feedback row, so getView looks them up only once.
 */
package com.quatevia.adapter;

import android.widget.TextView;

final class FeedbackViewHolder {
	TextView replyText;
	TextView typeText;
	TextView opinionText;
	TextView timeText;
}

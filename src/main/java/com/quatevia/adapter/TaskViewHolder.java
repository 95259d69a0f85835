/*
 * Caches the label, action button and note views of one task_item row.
 */
package com.quatevia.adapter;

import android.widget.Button;
import android.widget.TextView;

/**
 * 任务ViewHolder
 */
final class TaskViewHolder {
	TextView textView;
	Button actionButton;
	TextView noteView;
}

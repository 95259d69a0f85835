/*
 * Caches the reward, icon, grade and requirement views of one grade_item row for GradeAdapter.
 */
package com.quatevia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 等级ViewHolder
 */
final class GradeViewHolder{

	TextView rewardText;
	ImageView icon;
	TextView gradeText;
	TextView upgradeText;
}

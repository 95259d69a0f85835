/*
 * Shows level rows from grade_item and compares each row's "grade" with the user's grade, stored
 * under "grade" in the "User" SharedPreferences. Rows at or below the user's level get the
 * achieved icon and higher rows get the lock icon. The row equal to the user's level shows the
 * "down" and "invite" counts from userStats instead of its "upgrade" requirement.
 */
package com.quatevia.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 升级界面adapter
 *
 */
public final class GradeAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Holds the user's counts, read as Strings under "down" and "invite", and used only for the
	 * row that matches the current level.
	 */
	private HashMap userStats;
	private List items = new ArrayList();

	public GradeAdapter(Context context, HashMap userStats, List list) {
		this.context = context;
		items = list;
		this.userStats = userStats;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GradeViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.grade_item, null);
			viewHolder = new GradeViewHolder();
			viewHolder.rewardText = (TextView) convertView
					.findViewById(R.id.grade_item_reward);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.grade_item_icon);
			viewHolder.gradeText = (TextView) convertView
					.findViewById(R.id.grade_item_grade);
			viewHolder.upgradeText = (TextView) convertView
					.findViewById(R.id.grade_item_upgrade);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GradeViewHolder) convertView.getTag();
		}

		viewHolder.gradeText.setText("LV"
				+ (String) ((HashMap) items.get(position)).get("grade"));
		viewHolder.rewardText
				.setText((String) ((HashMap) items.get(position))
						.get("upgradereward"));
		SharedPreferences sp = context.getSharedPreferences("User",
				Context.MODE_PRIVATE);
		// With no stored grade the user counts as level 0, so every row with a grade above 0 shows
		// locked.
		String currentGrade = sp.getString("grade", "0");
		// Both grades must be decimal integer strings, because Integer.parseInt throws
		// NumberFormatException otherwise.
		int itemGrade = Integer.parseInt((String) ((HashMap) items.get(position)).get("grade"));
		int userGrade = Integer.parseInt(currentGrade);
		// Example: with user grade 3, row 2 shows achieved plus its requirement, row 3 shows
		// achieved plus the current counts, and row 4 shows locked plus its requirement.
		if (userGrade >= itemGrade) {
			viewHolder.icon.setImageResource(R.drawable.grade_achieve);
			if (itemGrade == userGrade) {
				viewHolder.upgradeText.setText("现在的我：完成任务"
						+ (String) userStats.get("down") + "个+累计收徒"
						+ (String) userStats.get("invite") + "名");
			} else {
				viewHolder.upgradeText.setText("升级要求："
						+ (String) ((HashMap) items.get(position))
								.get("upgrade"));
			}
		} else {
			viewHolder.icon.setImageResource(R.drawable.grade_lock);
			viewHolder.upgradeText.setText("升级要求："
					+ (String) ((HashMap) items.get(position)).get("upgrade"));
		}
		return convertView;
	}
}

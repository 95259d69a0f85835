/*
 * Caches one ranking row's rank text, nickname, total and icon views.
 */
package com.quatevia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class RankingViewHolder {
	
	TextView rankText;
	TextView nicknameText;
	TextView totalText;
	ImageView iconView;

}

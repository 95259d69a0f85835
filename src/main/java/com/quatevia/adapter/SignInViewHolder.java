/*
 * Caches one sign-in cell's views; container takes both the tap and the background.
 */
package com.quatevia.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class SignInViewHolder {
	
	TextView dayText;
    TextView bonusText;
	TextView statusText;
	TextView rewardText;
	ImageView statusIcon;
	RelativeLayout container;

}

package com.quatevia.activitys;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.quatevia.R;

/**
 * Advances the main screen guide by one image per tap. After the last image the overlay is hidden
 * and the flag is saved so the guide is not shown again.
 */
final class MainGuideClickListener implements View.OnClickListener {

	private static final int[] IMAGES = { R.drawable.guide_main_1, R.drawable.guide_main_2,
			R.drawable.guide_main_3, R.drawable.guide_main_4 };

	private MainActivity activity;
	private int step = 0;

	MainGuideClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// step starts at 0 for the first image. With four images, taps 1 to 3 show images 2 to 4,
		// and tap 4 hides the overlay.
		step++;
		if (step < IMAGES.length) {
			activity.guideImage.setImageResource(IMAGES[step]);
		} else {
			activity.findViewById(R.id.main_guide_view).setVisibility(View.GONE);
			SharedPreferences preferences = activity.getSharedPreferences("first_pref",
					Context.MODE_PRIVATE);
			// false under "isFirstIn_main" means the guide is not shown again.
			preferences.edit().putBoolean("isFirstIn_main", false).commit();
		}
	}
}

package com.quatevia.activitys;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.view.View;

import com.quatevia.R;

/**
 * Advances the lock screen guide by one image per tap.
 */
final class LockScreenNextClickListener implements View.OnClickListener {

	private LockScreenActivity activity;


	LockScreenNextClickListener(LockScreenActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(View arg0) {
		// guideStep counts taps; reaching 2 ends the guide, and earlier values index imageResIds.
		activity.guideStep ++;
		if (activity.guideStep == 2) {
			// The guide image is dropped, and the flag is saved so the guide is not shown again on
			// later launches.
			activity.guideImage = null;
			activity.findViewById(R.id.lock_guide_view).setVisibility(View.GONE);
			SharedPreferences preferences = activity.getSharedPreferences("first_pref",
					Context.MODE_PRIVATE);
			Editor editor = preferences.edit();
			//put boolean value
			editor.putBoolean("isFirstIn_lockscreen", false);
			//commit
			editor.commit();
		} else {
			// guideStep is already incremented, so this shows the next image, not the current one.
			Bitmap bit = LockScreenActivity.decodeRawBitmap(activity, activity.imageResIds[activity.guideStep]);
			activity.guideImage.setImageBitmap(bit);
		}
	}

}

/*
 * Binds a lock screen layout. It finds the clock, date, weekday and background views under the
 * given root, loads an optional stored background image, and places a LockSliderButton wired to a
 * KeyguardUnlocker into the slider holder. It also registers a tick callback so the TimeTicker
 * keeps the clock current. The constructor ends with an initial updateTime so the text is filled
 * before the first tick arrives.
 */
package com.quatevia.lock.screen;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatevia.R;
import com.quatevia.lock.button.LockSliderButton;
import com.quatevia.utils.ImageLoaderUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LockScreenView {

	private com.quatevia.lock.timer.TimeTicker controller;
	/**
	 * Package-private because KeyguardUnlocker and StartHandler use it to reach the system and to
	 * start or finish activities; the unlock path casts it to LockScreenActivity.
	 */
	Context context;
	/**
	 * Read by LockScreenCallback, which skips time updates while this container is not visible.
	 */
	RelativeLayout infoContainer;
	private RelativeLayout root;
	private RelativeLayout sliderHolder;
	private ImageView background;
	private LockSliderButton slider;
	private TextView timeText;
	private TextView dateText;
	private TextView weekText;
	
	public LockScreenView(Context context,
			RelativeLayout paramView, com.quatevia.lock.timer.TimeTicker controller) {
		this.context = context;
		this.root = paramView;
		this.controller = controller;
		this.sliderHolder = (RelativeLayout) this.root.findViewById(R.id.slider_holder);
		this.infoContainer = (RelativeLayout) this.root.findViewById(R.id.info_container);
		this.timeText = (TextView) this.root.findViewById(R.id.lock_time_text);
		this.dateText = (TextView) this.root.findViewById(R.id.lock_date_text);
		this.weekText = (TextView) this.root.findViewById(R.id.lock_week_text);
		this.background = (ImageView) this.root.findViewById(R.id.lock_screen_background);

		SharedPreferences userInfo = context.getSharedPreferences("User", Context.MODE_PRIVATE);
		// An empty URL, which is also the default when the key is missing, means no image is
		// loaded, and the background view is left as the layout set it.
		String imgUrl = userInfo.getString("lockscreen_nodata_image", "");
		if (!imgUrl.equals("")) {
			ImageLoaderUtil.getInstance(context).displayImage(imgUrl, this.background, ImageLoaderUtil.displayOptions);
		}
		this.slider = new LockSliderButton(context);
		this.slider.setListener(new KeyguardUnlocker(this));
		this.sliderHolder.addView(this.slider);
		this.controller.addListener(new LockScreenCallback(this));
		this.updateTime();
	}
	
	/**
	 * Shows 24-hour hours and minutes, then a dot-separated four-digit year, month and day, and
	 * the short weekday name. Each line reads the clock on its own.
	 */
	public final void updateTime() {
		
		this.timeText.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
		this.dateText.setText(DateFormat.format("yyyy.MM.dd", System.currentTimeMillis()).toString());
		this.weekText.setText(DateFormat.format("EEE", System.currentTimeMillis()).toString());
	}
}

/*
 * Shows a paged list of income entries for the type passed in the launching intent. The intent
 * must carry a "bundle" extra holding "title" for the top bar and "typeid" for the request.
 * loadPage posts the device id, the type id and the page field through DetailsTask, with
 * IncomingDetailLoader and IncomingDetailErrorHandler as its finish and error actions.
 * setFooterVisible manages a load-more footer whose button goes to IncomingDetailLoadMoreListener.
 */
package com.quatevia.activitys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevia.R;
import com.quatevia.utils.DeviceInfo;

import java.util.ArrayList;

public class IncomingDetailActivity extends BaseActivity {
	private ImageButton backButton;
	private TextView titleView;
	com.quatevia.task.DetailsTask loadTask;
	/**
	 * Page number sent by loadPage, starting at 0. loadPage itself never changes it.
	 */
	int page = 0;
	LinearLayout contentLayout;
	ListView listView;
	com.quatevia.adapter.LogAdapter adapter;
	ArrayList items = new ArrayList();
	TextView headerText;
	View loadMoreButton;
	View footerView;
	/**
	 * Guards against adding the footer to the list more than once.
	 */
	boolean footerAdded = false;

	// Adds the load-more footer on first use, then only toggles its visibility.
	static void setFooterVisible(IncomingDetailActivity activity, boolean visible) {
		if (activity.footerAdded) {
			if (visible) {
				activity.footerView.setVisibility(View.VISIBLE);
			} else {
				activity.footerView.setVisibility(View.GONE);
			}
		} else {
			activity.footerAdded = true;
			activity.footerView = LayoutInflater.from(activity).inflate(2130903123, null);
			activity.loadMoreButton = activity.footerView.findViewById(2131427687);
			activity.loadMoreButton.setOnClickListener(new IncomingDetailLoadMoreListener(activity));
			activity.listView.addFooterView(activity.footerView);
			if (visible) {
				activity.footerView.setVisibility(View.VISIBLE);
			} else {
				activity.footerView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Each row fades in while sliding down from one row height above, both over 100 ms. The 0.7
	 * delay is a fraction of that duration, so each row starts 70 ms after the one before it.
	 */
	static LayoutAnimationController createListAnimation(IncomingDetailActivity activity) {
		// true makes both animations in the set share one interpolator.
		AnimationSet set = new AnimationSet(true);
		Animation alpha = new AlphaAnimation(0.0F, 1.0F);
		alpha.setDuration(100L);
		set.addAnimation(alpha);
		Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
		translate.setDuration(100L);
		set.addAnimation(translate);
		return new LayoutAnimationController(set, 0.7F);
	}

	public final void loadPage() {
		StringBuffer sb = new StringBuffer();
		// Example: typeid 5 and page 0 give "imei=<device id>&typeid=5&page=0". getBundleExtra
		// returns null when the extra is missing, so this chain needs the "bundle" extra to be
		// present.
		sb.append("imei=").append(DeviceInfo.getDeviceUuid(this)).append("&typeid=").append(getIntent().getBundleExtra("bundle").get("typeid")).append("&page=")
				.append(page);
		String postStr = sb.toString();
		IncomingDetailLoader onFinish = new IncomingDetailLoader(this);
		IncomingDetailErrorHandler onError = new IncomingDetailErrorHandler(this);
		loadTask = new com.quatevia.task.DetailsTask(this, postStr, onFinish, onError);
		loadTask.execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_incoming);
		listView = (ListView) findViewById(R.id.list);
		contentLayout = (LinearLayout) findViewById(R.id.content);
		adapter = new com.quatevia.adapter.LogAdapter(this, items);
		listView.setAdapter(adapter);
		backButton = (ImageButton) findViewById(R.id.topbar_back);
		headerText = (TextView) findViewById(R.id.list_header_title);
		titleView = (TextView) findViewById(R.id.topbar_title);
		titleView.setText(getIntent().getBundleExtra("bundle").getString("title"));
		backButton.setOnClickListener(new IncomingDetailBackListener(this));
		// The first page is requested as soon as the views and adapter exist.
		loadPage();
	}
}

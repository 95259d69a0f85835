/*
 * Lists the user's disciples page by page. onCreate binds a LogAdapter over the disciples list,
 * wires the back button and calls loadDisciples, which posts the device id, a fixed type and the
 * current page number through an ApprenticeDetailTask. Results and failures go to
 * DiscipleListUpdater and DiscipleErrorHandler, both given this activity, whose package-visible
 * fields hold the list, adapter, page and footer. A lazily created footer with a load-more button,
 * toggled by setFooterVisible, triggers further calls to loadDisciples.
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
import com.quatevia.adapter.LogAdapter;
import com.quatevia.task.ApprenticeDetailTask;
import com.quatevia.utils.DeviceInfo;

import java.util.ArrayList;

public class DiscipleDetailActivity extends BaseActivity
{
	ArrayList disciples = new ArrayList();
	LogAdapter adapter ;
	ApprenticeDetailTask task;
	/**
	 * Sent as the page parameter on each request; it starts at 0 and this class never changes it.
	 */
	int page = 0;
	ListView listView;
	private ImageButton backButton;
	LinearLayout container;
	boolean footerAdded = false;
	View footerView;
	View loadMoreButton;
	
	/**
	 * 显示或隐藏“加载更多”列表底部视图，首次调用时创建并添加到列表.
	 */
	static void setFooterVisible(DiscipleDetailActivity activity, boolean visible)
	{
		// footerAdded keeps the footer from being added to the ListView more than once; the first
		// call inflates it, wires the load-more button to LoadMoreListener and attaches it, then
		// both paths apply the same visibility.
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
			activity.loadMoreButton.setOnClickListener(new LoadMoreListener(activity));
			activity.listView.addFooterView(activity.footerView);
			if (visible) {
				activity.footerView.setVisibility(View.VISIBLE);
			} else {
				activity.footerView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 列表项淡入并自上滑入的动画.
	 */
	static LayoutAnimationController createListAnimation(DiscipleDetailActivity activity)
	{
		AnimationSet set = new AnimationSet(true);
		Animation alpha = new AlphaAnimation(0.0F, 1.0F);
		alpha.setDuration(100L);
		set.addAnimation(alpha);
		Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
		translate.setDuration(100L);
		set.addAnimation(translate);
		// The fade and the slide down from one own height above each run 100 ms; with delay 0.7,
		// child n starts at n × 0.7 × 100 = 70n ms, so the third row (n=2) begins at 140 ms.
		return new LayoutAnimationController(set, 0.7F);
	}
	
	public final void loadDisciples()
	{
		
		String pageStr = String.valueOf(page);
		StringBuffer sb = new StringBuffer();
		// For page 0 the body reads imei=<device uuid>&type=sapprentice&page=0.
		sb.append("imei=").append(DeviceInfo.getDeviceUuid(this))
		.append("&type=").append("sapprentice")
		.append("&page=").append(pageStr);
		 
		
		
		String postData = sb.toString();
		
		DiscipleListUpdater updater = new DiscipleListUpdater(this);
		DiscipleErrorHandler errorHandler = new DiscipleErrorHandler(this);
		
		// Each call replaces task with a new ApprenticeDetailTask, so the field refers only to the
		// latest request.
		task = new ApprenticeDetailTask(this, postData, updater, errorHandler);
		task.execute();
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apprentice_detail);
		
		listView = (ListView) findViewById(R.id.detail_list);
		adapter = new LogAdapter(this,disciples);
		
		listView.setAdapter(adapter);
		backButton = (ImageButton) findViewById(R.id.header_back);
		
		container = (LinearLayout) findViewById(R.id.apprentice_container);
		TextView header = (TextView) findViewById(R.id.header_title);
		header.setText(getString(R.string.my_disciple));
		
		backButton.setOnClickListener(new FinishClickListener(this));
		
		
		loadDisciples();
		
	}
}

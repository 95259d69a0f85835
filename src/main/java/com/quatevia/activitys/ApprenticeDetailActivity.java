/*
 * Lists the user's apprentices one page at a time. onCreate binds a LogAdapter over the items list
 * and asks for the first page; loadPage builds an imei/type/page query and runs
 * ApprenticeDetailTask with one success and one failure runnable, both given this activity. The
 * task, list, page counter, adapter, list view and empty view are package fields, so those
 * runnables can reach them. setHasMore and getListAnimation are package helpers for showing
 * results.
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
import android.widget.ListView;
import android.widget.TextView;

import com.quatevia.R;
import com.quatevia.adapter.LogAdapter;
import com.quatevia.task.ApprenticeDetailTask;
import com.quatevia.utils.DeviceInfo;

import java.util.ArrayList;

/**
 * The user's apprentices (type=apprentice), ten a page with a "load more" footer; the twin of
 * DiscipleDetailActivity.
 */
public class ApprenticeDetailActivity extends BaseActivity {
	ApprenticeDetailTask loadTask;
	ArrayList items = new ArrayList();
	/**
	 * Zero-based, so the request made from onCreate asks for page 0.
	 */
	int page = 0;
	LogAdapter listAdapter;
	ListView listView;
	View emptyView;
	private View footerView;

	/**
	 * Adds the load-more footer on first use, then only shows or hides it.
	 */
	void setHasMore(boolean hasMore) {
		if (footerView == null) {
			footerView = LayoutInflater.from(this).inflate(R.layout.loadmore, null);
			footerView.findViewById(R.id.load_more_view).setOnClickListener(new ApprenticeDetailLoadMoreListener(this));
			// The null check makes addFooterView run once only; a second call would put a second
			// footer under the list.
			listView.addFooterView(footerView);
		}
		// GONE rather than INVISIBLE, so a hidden footer takes no room at the end of the list.
		footerView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
	}

	/**
	 * Items fade in and slide down from one row height above, 100 ms each.
	 */
	LayoutAnimationController getListAnimation() {
		// true makes the fade and the slide share one interpolator.
		AnimationSet set = new AnimationSet(true);
		Animation alpha = new AlphaAnimation(0.0F, 1.0F);
		alpha.setDuration(100L);
		set.addAnimation(alpha);
		Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
		translate.setDuration(100L);
		set.addAnimation(translate);
		// The delay is a fraction of the 100 ms duration, so each item starts 70 ms after the one
		// before it; the third item (index 2) starts at 140 ms.
		return new LayoutAnimationController(set, 0.7F);
	}

	/**
	 * Requests the current page; ApprenticeDetailLoadTask advances page when rows came back.
	 */
	public final void loadPage() {
		StringBuffer sb = new StringBuffer();
		// Plain name=value pairs joined with &, with nothing encoded; the device UUID is the only
		// identity sent.
		sb.append("imei=").append(DeviceInfo.getDeviceUuid(this)).append("&type=apprentice&page=").append(page);
		// Each call makes a new task and replaces the one held in loadTask.
		loadTask = new ApprenticeDetailTask(this, sb.toString(), new ApprenticeDetailLoadTask(this), new ApprenticeDetailErrorToastTask(this));
		loadTask.execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apprentice_detail);
		listView = (ListView) findViewById(R.id.detail_list);
		// The adapter gets the items field itself, which is the same list object the class keeps.
		listAdapter = new LogAdapter(this, items);
		listView.setAdapter(listAdapter);
		emptyView = findViewById(R.id.apprentice_container);
		((TextView) findViewById(R.id.header_title)).setText(getString(R.string.apprentice_detail));
		findViewById(R.id.header_back).setOnClickListener(new FinishClickListener(this));
		// First request, for page 0, made once the views are wired.
		loadPage();
	}
}

/*
 * Fetches the notice list with NoticeListTask, which gets two callbacks: NoticeLoader for a loaded
 * list and NoticeStatusToast for a failure. Both reach back into this activity's package-visible
 * fields noticeList, emptyView and loadTask.
 */
package com.quatevia.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevia.R;
import com.quatevia.task.NoticeListTask;

/**
 * The notices from feedback/notice.do; a row shows an unread dot until it is opened.
 */
public class NoticeActivity extends BaseActivity implements View.OnClickListener {
	ListView noticeList;
	LinearLayout emptyView;
	NoticeListTask loadTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		((TextView) findViewById(R.id.topbar_title)).setText(getString(R.string.account_notice));
		findViewById(R.id.topbar_back).setOnClickListener(this);
		noticeList = (ListView) findViewById(R.id.listView);
		emptyView = (LinearLayout) findViewById(R.id.ll_nodata);
		loadTask = new NoticeListTask(this, new NoticeLoader(this), new NoticeStatusToast(this));
		loadTask.execute();
	}

	@Override
	public void onClick(View v) {
		// Only the top bar's back button has this listener, so any click here closes the screen.
		finish();
	}
}

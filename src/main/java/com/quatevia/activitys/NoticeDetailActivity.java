/*
 * Fills three text views from the "title", "time" and "notice" strings of the "detail" bundle
 * extra; the back button finishes the screen.
 */
package com.quatevia.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quatevia.R;

/**
 * One notice: title, time and text from the "detail" bundle that the notice list hands on.
 */
public class NoticeDetailActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_detail);
		((TextView) findViewById(R.id.topbar_title)).setText(getString(R.string.account_notice_detail));
		findViewById(R.id.topbar_back).setOnClickListener(this);
		// There is no null check on the bundle, so the caller must start this screen with a
		// "detail" extra.
		Bundle detail = getIntent().getBundleExtra("detail");
		((TextView) findViewById(R.id.tv_notice_title)).setText(detail.getString("title"));
		((TextView) findViewById(R.id.tv_notice_time)).setText(detail.getString("time"));
		((TextView) findViewById(R.id.tv_notice_detail_1)).setText(detail.getString("notice"));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}

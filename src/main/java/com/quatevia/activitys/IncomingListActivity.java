/*
 * Income summary screen. It posts the device id with action=money through DetailIndexTask once, in
 * onCreate, with IncomingListLoader and IncomingListErrorHandler as its finish and error actions;
 * both receive this activity. The list view, adapter, items and content layout are package-visible
 * fields, and the adapter and items are not assigned in this class.
 */
package com.quatevia.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevia.R;
import com.quatevia.utils.DeviceInfo;

import java.util.ArrayList;

public class IncomingListActivity extends BaseActivity implements View.OnClickListener {
	com.quatevia.task.DetailIndexTask loadTask;
	ListView listView;
	com.quatevia.adapter.IncomeAdapter adapter;
	ArrayList items;
	LinearLayout contentLayout;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.detail_topbt:
			// Opens MainActivity on tab 1 and finishes this screen, so Back from MainActivity does
			// not return here.
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("tab", 1);
			startActivity(intent);
			finish();
			break;
		case R.id.topbar_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_incominglist);
		((TextView) findViewById(R.id.topbar_title)).setText(getString(R.string.incoming_title));

		findViewById(R.id.topbar_back).setOnClickListener(this);
		findViewById(R.id.detail_topbt).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.list);
		contentLayout = (LinearLayout) findViewById(R.id.content);

		StringBuffer sb = new StringBuffer();
		sb.append("imei=").append(DeviceInfo.getDeviceUuid(this)).append("&action=money");
		String postStr = sb.toString();
		IncomingListLoader onFinish = new IncomingListLoader(this);
		IncomingListErrorHandler onError = new IncomingListErrorHandler(this);
		loadTask = new com.quatevia.task.DetailIndexTask(this, postStr, onFinish, onError);
		loadTask.execute();
	}
}

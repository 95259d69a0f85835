/*
 * Builds the offer-wall list screen. On create it binds the top bar, the list and the no-data
 * view, and registers an empty-state callback with the wall SDK. It then starts WallSettingsTask
 * with the device id, handing it JfqDataLoader and JfqErrorToast as its success and failure
 * callbacks.
 */
package com.quatevia.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevia.R;
import com.quatevia.adapter.OfferListAdapter;
import com.quatevia.task.WallSettingsTask;
import com.quatevia.utils.DeviceInfo;

import java.util.ArrayList;

/**
 * 积分墙列表: the walls set on the server, each row opening its wall.
 */
public class JFQActivity extends BaseActivity implements View.OnClickListener {
	WallSettingsTask offerLoadTask;
	ArrayList offers;
	OfferListAdapter offerAdapter;
	ListView offerListView;
	private View emptyView;

	/**
	 * Lets the package's callbacks reach the no-data view, which stays private.
	 */
	View getEmptyView() {
		return emptyView;
	}

	@Override
	public void onClick(View view) {
		// The activity listens only to the back button, so any click closes it.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_jfq);
		((TextView) findViewById(R.id.topbar_title)).setText(getString(R.string.jfq_title));
		findViewById(R.id.topbar_back).setOnClickListener(this);
		offerListView = (ListView) findViewById(R.id.listView);
		emptyView = findViewById(R.id.ll_nodata);

		// The Ralvarex wall takes a listener before it opens.
		net.ralvarex.wall.sdk.b.a_2.a().a(new JfqEmptyCallback(this));
		offerLoadTask = new WallSettingsTask(this, "imei=" + DeviceInfo.getDeviceUuid(this),
				new JfqDataLoader(this), new JfqErrorToast(this));
		offerLoadTask.execute();
	}
}

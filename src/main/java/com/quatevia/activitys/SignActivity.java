/*
 * Requests the sign-in history with SignHistoryTask, queried by device id. Success goes to
 * SignLoadTask and failure to SignNetErrorToastTask. signRecords and signAdapter are not set here;
 * they are left package-visible alongside the views and the task.
 */
package com.quatevia.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.quatevia.R;
import com.quatevia.adapter.SignInAdapter;
import com.quatevia.task.SignHistoryTask;
import com.quatevia.utils.DeviceInfo;

import java.util.ArrayList;

/**
 * Daily sign-in: the week loaded by SignHistoryTask, where today's unsigned cell signs in.
 */
public class SignActivity extends BaseActivity {
	SignHistoryTask signTask;
	ArrayList signRecords;
	View emptyView;
	SignInAdapter signAdapter;
	GridView signList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkins);
		((TextView) findViewById(R.id.topbar_title)).setText(getString(R.string.checkins_title));
		findViewById(R.id.topbar_back).setOnClickListener(new SignBackClickListener(this));
		emptyView = findViewById(R.id.sign_empty);
		signList = (GridView) findViewById(R.id.sign_list);

		// The task is kept in signTask before execute, so code in this package can reach it
		// through the activity.
		signTask = new SignHistoryTask(this, "imei=" + DeviceInfo.getDeviceUuid(this),
				new SignLoadTask(this), new SignNetErrorToastTask(this));
		signTask.execute();
	}
}

package com.quatevia.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevia.R;
import com.quatevia.adapter.TaskAdapter;
import com.quatevia.task.TaskListTask;
import com.quatevia.utils.DeviceInfo;

import java.util.ArrayList;

/**
 * Daily tasks from TaskListTask; each row's button opens the screen of its task type.
 */
public class DayworkActivity extends BaseActivity {
	TaskListTask loadTask;
	ArrayList items = new ArrayList();
	View emptyView;
	TaskAdapter adapter;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daywork);
		((TextView) findViewById(R.id.topbar_title)).setText(getString(R.string.daywork_title));
		findViewById(R.id.topbar_back).setOnClickListener(new DayworkBackClickListener(this));
		emptyView = findViewById(R.id.daywork_empty);
		// Nothing loads in onCreate, because onResume always follows it and does the first load.
		listView = (ListView) findViewById(R.id.daywork_list);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so a task done on the screen a button opened shows as done.
		loadTask = new TaskListTask(this, "imei=" + DeviceInfo.getDeviceUuid(this),
				new DayworkLoadTask(this), new DayworkErrorToastTask(this));
		// The query carries only the device id; the result replaces the list through
		// DayworkLoadTask.
		loadTask.execute();
	}
}

/*
 * Lists apps through an AppListAdapter backed by the items list, and reloads them every time the
 * activity resumes. LockscreenListTask runs with an empty post string.
 * InactiveIncomingLoadRunnable and InactiveIncomingErrorRunnable receive this activity and serve
 * as the task's result and error actions.
 */
package com.quatevia.activitys;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevia.R;

import java.util.ArrayList;

public class InactiveIncomingActivity extends BaseActivity {
	private ImageButton backButton;
	ListView listView;
	com.quatevia.adapter.AppListAdapter adapter;
	ArrayList items = new ArrayList();
	LinearLayout contentLayout;
	com.quatevia.task.LockscreenListTask loadTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview);
		listView = (ListView) findViewById(2131427335);
		adapter = new com.quatevia.adapter.AppListAdapter(this, items);
		listView.setAdapter(adapter);
		backButton = (ImageButton) findViewById(R.id.topbar_back);
		contentLayout = (LinearLayout) findViewById(R.id.content);
		((TextView) findViewById(R.id.topbar_title)).setText(getString(R.string.string_inactive_incoming));
		backButton.setOnClickListener(new InactiveIncomingCloseListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs in onResume rather than onCreate, so coming back to this screen fetches the list
		// again.
		loadTask = new com.quatevia.task.LockscreenListTask(this, "", new InactiveIncomingLoadRunnable(this), new InactiveIncomingErrorRunnable(this));
		loadTask.execute();
	}
}

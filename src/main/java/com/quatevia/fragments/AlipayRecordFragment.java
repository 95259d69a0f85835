/*
 * Shows the user's withdrawal records. Creating the view looks up the list and the empty hint,
 * then starts a WithdrawListTask whose two callbacks either fill the list or report the failure.
 * The callbacks read and write this fragment's package-private fields directly, so the task field
 * must be set before either one runs.
 */
package com.quatevia.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quatevia.R;
import com.quatevia.adapter.WithdrawAdapter;
import com.quatevia.task.WithdrawListTask;
import com.quatevia.utils.DeviceInfo;

import java.util.ArrayList;

public final class AlipayRecordFragment extends BaseFragment {

	ListView listView;
	LinearLayout emptyView;

	WithdrawListTask task;
	WithdrawAdapter adapter;
	ArrayList items = new ArrayList();

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.pageName = "MorePage";
		View view = View.inflate(getActivity(),
				R.layout.fragment_more_2, null);
		listView = (ListView) view
				.findViewById(R.id.more_quick_pay_list);
		emptyView = (LinearLayout) view
				.findViewById(R.id.more_quick_pay_empty_hint);

		FragmentActivity activity = getActivity();
		// Builds the query, for example imei=<device id>&action=exchange&type=1, with the id taken
		// from DeviceInfo.
		StringBuffer sb = new StringBuffer();
		sb.append("imei=")
				.append(DeviceInfo.getDeviceUuid(getActivity()))
				.append("&action=exchange").append("&type=1");
		String params = sb.toString();
		AlipayRecordDataCallback dataCallback = new AlipayRecordDataCallback(this);
		AlipayRecordErrorCallback errorCallback = new AlipayRecordErrorCallback(this);
		// Assigned before execute so the callbacks, which read task for its records or its
		// message, find it set.
		task = new WithdrawListTask(activity, params, dataCallback, errorCallback);
		task.execute();

		return view;
	}

}

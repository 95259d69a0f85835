/*
 * Lists phone-credit exchange records. onCreateView inflates the exchange_list layout and starts a
 * WithdrawListTask right away. PhoneRecordLoadTask fills the list when the task succeeds, and
 * PhoneRecordErrorTask shows the empty view when it fails.
 */
package com.quatevia.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import com.quatevia.R;
import com.quatevia.adapter.PhoneRechargeAdapter;
import com.quatevia.task.WithdrawListTask;
import com.quatevia.utils.DeviceInfo;

/**
 * 话费列表界面
 */
public final class PhoneRecordFragment extends BaseFragment {
	
	ListView listView;
	LinearLayout emptyView;
	PhoneRechargeAdapter adapter;
	/**
	 * Empty list until PhoneRecordLoadTask replaces it with the task's records.
	 */
	ArrayList items = new ArrayList();
	WithdrawListTask loader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		pageName = "MorePage";
		View view = View.inflate(getActivity(), R.layout.exchange_list, null);
		
		listView = (ListView) view.findViewById(R.id.listview);
		emptyView = (LinearLayout) view.findViewById(R.id.emptylayout);
		
		FragmentActivity activity = getActivity();
		StringBuffer sb = new StringBuffer();
		// The query reads "imei=<device UUID>&action=exchange&type=4". The QQ and WeChat record
		// screens send the same query with type 3 and 5.
		sb.append("imei=").append(DeviceInfo.getDeviceUuid(getActivity()))
		.append("&action=").append("exchange")
		.append("&type=").append("4");
		String params = sb.toString();
		
		PhoneRecordLoadTask loadTask = new PhoneRecordLoadTask(this);
		PhoneRecordErrorTask errorTask = new PhoneRecordErrorTask(this);
		
		// The task starts before onCreateView returns, so both callbacks depend on listView and
		// emptyView already being bound above.
		loader = new WithdrawListTask(activity, params, loadTask, errorTask);
		loader.execute();
		
		return view;
	}
}

/*
 * Lists WeChat exchange records. onCreateView inflates the exchange_list layout and starts a
 * WithdrawListTask immediately. WeChatRecordLoadTask binds the results, and WeChatRecordErrorTask
 * reveals the empty view on failure.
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
import com.quatevia.adapter.WeChatAdapter;
import com.quatevia.task.WithdrawListTask;
import com.quatevia.utils.DeviceInfo;

/**
 * 微信列表界面
 */
public final class WeChatRecordFragment extends BaseFragment {
	
	ListView listView;
	LinearLayout emptyView;
	WeChatAdapter adapter;
	/**
	 * Empty list until WeChatRecordLoadTask replaces it with the task's records.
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
		// The query reads "imei=<device UUID>&action=exchange&type=5"; the phone and QQ screens
		// use type 4 and 3.
		sb.append("imei=").append(DeviceInfo.getDeviceUuid(getActivity()))
		.append("&action=").append("exchange")
		.append("&type=").append("5");
		String params = sb.toString();
		
		WeChatRecordLoadTask loadTask = new WeChatRecordLoadTask(this);
		WeChatRecordErrorTask errorTask = new WeChatRecordErrorTask(this);
		
		// The task starts only after listView and emptyView are bound, since both callbacks use
		// them.
		loader = new WithdrawListTask(activity, params, loadTask, errorTask);
		loader.execute();
		
		return view;
	}
}

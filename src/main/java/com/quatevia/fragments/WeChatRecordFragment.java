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
	ArrayList items = new ArrayList();
	WithdrawListTask loader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		pageName = "MorePage";
		View view = View.inflate(getActivity(), R.layout.exchange_list, null);
		
		listView = (ListView) view.findViewById(R.id.listview);
		emptyView = (LinearLayout) view.findViewById(R.id.emptylayout);
		
		FragmentActivity a = getActivity();
		StringBuffer b = new StringBuffer();
		// Type 5 selects this list; the rest of the query matches the other list fragments.
		b.append("imei=").append(DeviceInfo.getDeviceUuid(getActivity()))
		.append("&action=").append("exchange")
		.append("&type=").append("5");
		String q = b.toString();
		
		WeChatRecordLoadTask x = new WeChatRecordLoadTask(this);
		WeChatRecordErrorTask y = new WeChatRecordErrorTask(this);
		
		loader = new WithdrawListTask(a, q, x, y);
		loader.execute();
		
		return view;
	}
}

/*
 * Success callback. It takes the loaded records from the fragment's WithdrawListTask and shows the
 * empty view when they are null or empty. In either case it binds a new PhoneRechargeAdapter over
 * them to the list.
 */
package com.quatevia.fragments;

import android.view.View;

import com.quatevia.adapter.PhoneRechargeAdapter;

final class PhoneRecordLoadTask implements Runnable {
	private PhoneRecordFragment fragment;
	
	PhoneRecordLoadTask(PhoneRecordFragment f) {
		fragment = f;
	}
	
	@Override
	public final void run() {
		fragment.items = fragment.loader.getRecords();
		if(fragment.items == null || fragment.items.size() == 0) {
			fragment.emptyView.setVisibility(View.VISIBLE);
		}
		fragment.adapter = new PhoneRechargeAdapter(fragment.getActivity(), fragment.items);
		fragment.listView.setAdapter(fragment.adapter);
	}
}

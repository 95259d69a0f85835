/*
 * Takes the records from the fragment's finished task, shows the empty hint when there are none,
 * and binds a new WithdrawAdapter over them to the list.
 */
package com.quatevia.fragments;

import android.view.View;

import com.quatevia.adapter.WithdrawAdapter;

final class AlipayRecordDataCallback implements Runnable{
	
	private AlipayRecordFragment fragment;
	
	AlipayRecordDataCallback(AlipayRecordFragment fragment) {
		this.fragment = fragment;
	}
	
	public final void run() {
		fragment.items = fragment.task.getRecords();
		// A null list and an empty list both reveal the hint, and the adapter is built in either
		// case.
		if (fragment.items == null || fragment.items.size() == 0) {
			fragment.emptyView.setVisibility(View.VISIBLE);
		}

		fragment.adapter = new WithdrawAdapter(fragment.getActivity(), fragment.items);
		fragment.listView.setAdapter(fragment.adapter);
	}
}

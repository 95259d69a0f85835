/*
 * Success callback. It copies the loader's records into the fragment and shows the empty view when
 * there are none or they are null. It then binds a new QQAdapter over them to the list either way.
 */
package com.quatevia.fragments;

import android.view.View;

import com.quatevia.adapter.QQAdapter;

final class QQRecordLoadTask implements Runnable {
	private QQRecordFragment fragment;
	
	QQRecordLoadTask(QQRecordFragment f) {
		fragment = f;
	}

	@Override
	public final void run() {
		fragment.items = fragment.loader.getRecords();
		if(fragment.items == null || fragment.items.size() == 0) {
			fragment.emptyView.setVisibility(View.VISIBLE);
		}
		fragment.adapter = new QQAdapter(fragment.getActivity(), fragment.items);
		fragment.listView.setAdapter(fragment.adapter);
	}
}

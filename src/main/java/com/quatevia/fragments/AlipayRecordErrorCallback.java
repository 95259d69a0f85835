/*
 * Runs when the withdrawal-record request fails. It picks a toast from the task's message and
 * always reveals the empty hint.
 */
package com.quatevia.fragments;

import android.view.View;
import android.widget.Toast;

final class AlipayRecordErrorCallback implements Runnable {
	
	private AlipayRecordFragment fragment;

	AlipayRecordErrorCallback(AlipayRecordFragment fragment) {
		this.fragment = fragment;
	}
	
	public final void run() {
		if (fragment.task.getMessage().equals("neterror")) {
			Toast.makeText(fragment.getActivity(), "当前无网络连接", Toast.LENGTH_SHORT).show();
		} else if (!fragment.task.getMessage().equals("")) {
			Toast.makeText(fragment.getActivity(), "服务器连接超时", Toast.LENGTH_SHORT).show();
		}
		fragment.emptyView.setVisibility(View.VISIBLE);
	}
}

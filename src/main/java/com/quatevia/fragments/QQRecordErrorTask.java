/*
 * Failure callback for QQRecordFragment's record request. It shows a no-network toast for message
 * "neterror" and a server-timeout toast for any other non-empty message. It always reveals the
 * empty-list view.
 */
package com.quatevia.fragments;

import android.view.View;
import android.widget.Toast;

final class QQRecordErrorTask implements Runnable {
	private QQRecordFragment fragment;
	
	QQRecordErrorTask(QQRecordFragment f) {
		fragment = f;
	}

	@Override
	public final void run() {
		if(fragment.loader.getMessage().equals("neterror"))
			Toast.makeText(fragment.getActivity(), "当前无网络连接", Toast.LENGTH_SHORT).show();
		else if(!fragment.loader.getMessage().equals(""))
			Toast.makeText(fragment.getActivity(), "服务器连接超时", Toast.LENGTH_SHORT).show();
		fragment.emptyView.setVisibility(View.VISIBLE);
	}
}

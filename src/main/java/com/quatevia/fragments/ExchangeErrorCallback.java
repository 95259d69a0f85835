/*
 * Reports a failed exchange info request with a toast chosen from the task message. neterror means
 * no network, any other non-empty message means a timeout, and an empty message shows nothing.
 */
package com.quatevia.fragments;

import android.widget.Toast;

final class ExchangeErrorCallback implements Runnable {

	private ExchangeFragment fragment;

	ExchangeErrorCallback(ExchangeFragment fragment) {
		this.fragment = fragment;
	}

	public final void run() {
		if (fragment.infoTask.getMessage().equals("neterror")) {
			Toast.makeText(fragment.getActivity(), "当前无网络连接", Toast.LENGTH_SHORT).show();

		} else if (!fragment.infoTask.getMessage().equals("")) {
			Toast.makeText(fragment.getActivity(), "服务器连接超时", Toast.LENGTH_SHORT).show();
		}
	}
}

/*
 * Reports a failed share-link request with a toast. The neterror message gives the no-network
 * toast, any other non-empty message gives the server-timeout toast, and an empty message shows
 * nothing.
 */
package com.quatevia.fragments;

import android.widget.Toast;

final class ApprenticeErrorCallback implements Runnable {

	private ApprenticeDataCallback owner;

	ApprenticeErrorCallback(ApprenticeDataCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.fragment.linkTask.getMessage().equals("neterror")) {
			Toast.makeText(owner.fragment.getActivity(), "当前无网络连接",
					Toast.LENGTH_SHORT).show();

		} else if (!owner.fragment.linkTask.getMessage().equals("")) {
			Toast.makeText(owner.fragment.getActivity(), "服务器连接超时",
					Toast.LENGTH_SHORT).show();
		}

	}
}

/*
 * Failure callback for the user-info request started by IncomingFragment.refreshData. It closes
 * the progress dialog if one exists, then shows a no-network toast when the task's message is
 * "neterror". Any other non-empty message gives a server-timeout toast, and an empty message shows
 * nothing.
 */
package com.quatevia.fragments;

import android.widget.Toast;

final class IncomingErrorTask implements Runnable {
	private IncomingFragment fragment;
	
	IncomingErrorTask(IncomingFragment f) {
		fragment = f;
	}

	@Override
	public final void run() {
		if (fragment.progressManager != null) {
			fragment.progressManager.dissMiss();
		}
		if(fragment.refreshTask.getMessage().equals("neterror"))
			Toast.makeText(fragment.getActivity(), "当前无网络连接", Toast.LENGTH_SHORT).show();
		else if(!fragment.refreshTask.getMessage().equals(""))
			Toast.makeText(fragment.getActivity(), "服务器连接超时", Toast.LENGTH_SHORT).show();
	}
}

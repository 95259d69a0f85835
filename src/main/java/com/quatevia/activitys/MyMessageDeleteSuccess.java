/*
 * After a successful delete, toasts the task's message and reloads the activity's messages.
 */
package com.quatevia.activitys;

import android.widget.Toast;

final class MyMessageDeleteSuccess implements Runnable {

	private MyMessageDeleteConfirm confirm;


	MyMessageDeleteSuccess(MyMessageDeleteConfirm confirm) {
		this.confirm = confirm;
	}


	@Override
	public final void run() {
		Toast.makeText(confirm.longClickListener.activity, confirm.longClickListener.activity.pendingTask.getMessage(),
				Toast.LENGTH_SHORT).show();
		// Reloading rebuilds the list, so the positions used by later deletes match the fresh
		// data.
		confirm.longClickListener.activity.loadMessages();
	}

}

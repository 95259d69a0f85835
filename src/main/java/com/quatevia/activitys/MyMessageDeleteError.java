/*
 * Error callback of a message delete. It toasts the no-connection text for "neterror", a timeout
 * notice for "timeout", nothing for a null or empty message, and the message itself otherwise.
 */
package com.quatevia.activitys;

import android.widget.Toast;

final class MyMessageDeleteError implements Runnable {

	private MyMessageDeleteConfirm confirm;


	MyMessageDeleteError(MyMessageDeleteConfirm confirm) {
		this.confirm = confirm;
	}


	@Override
	public final void run() {
		// It reaches the activity through the confirm and long-click listeners and reads whichever
		// task pendingTask currently holds.
		if (confirm.longClickListener.activity.pendingTask.getMessage().equals("neterror")) {
			Toast.makeText(confirm.longClickListener.activity, "当前无网络连接", Toast.LENGTH_SHORT).show();
		} else if (confirm.longClickListener.activity.pendingTask.getMessage().equals("timeout")) {
			Toast.makeText(confirm.longClickListener.activity, "服务器连接超时", Toast.LENGTH_SHORT).show();
		} else if (confirm.longClickListener.activity.pendingTask.getMessage() == null
				|| confirm.longClickListener.activity.pendingTask.getMessage().equals("")) {
		} else {
			Toast.makeText(confirm.longClickListener.activity, confirm.longClickListener.activity.pendingTask.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

}

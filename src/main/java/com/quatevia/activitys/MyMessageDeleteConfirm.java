/*
 * Confirm button of the delete-message dialog. It starts a delete request for the message at the
 * long-pressed position and then closes the dialog. The task is stored on the activity so that the
 * success and error callbacks can read its message afterwards.
 */
package com.quatevia.activitys;

import android.view.View;

import com.quatevia.task.DeleteFeedbackTask;
import com.quatevia.views.DefaultDialog_Message;

import java.util.HashMap;

final class MyMessageDeleteConfirm implements View.OnClickListener {

	MyMessageLongClickListener longClickListener;
	/**
	 * Index into the activity's messages as they stood when the item was long-pressed.
	 */
	private final int position;
	private final DefaultDialog_Message dialog;


	MyMessageDeleteConfirm(MyMessageLongClickListener longClickListener,
			int position, DefaultDialog_Message dialog) {
		this.longClickListener = longClickListener;
		this.position = position;
		this.dialog = dialog;
	}


	@Override
	public final void onClick(View v) {
		// The request parameters are whatever buildFeedIdParams returns with the entry's "id"
		// appended; each entry must be a HashMap holding a String under "id".
		longClickListener.activity.pendingTask = new DeleteFeedbackTask(longClickListener.activity,
				MyMessageActivity.buildFeedIdParams(longClickListener.activity)
				.append((String) ((HashMap) longClickListener.activity.messages.get(position)).get("id")).toString(),
				new MyMessageDeleteSuccess(this), new MyMessageDeleteError(this));
		// The task is assigned before execute runs, so the callbacks read this task and not an
		// earlier one.
		longClickListener.activity.pendingTask.execute();
		dialog.dismiss();
	}

}

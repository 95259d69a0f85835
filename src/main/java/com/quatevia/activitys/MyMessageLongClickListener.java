/*
 * Long-pressing a message opens a confirmation dialog whose OK button deletes the message at that
 * position.
 */
package com.quatevia.activitys;

import android.view.View;
import android.widget.AdapterView;

import com.quatevia.views.DefaultDialog_Message;

final class MyMessageLongClickListener implements AdapterView.OnItemLongClickListener {

	/**
	 * Shared with MyMessageDeleteConfirm and its callbacks, which reach the activity through this
	 * field.
	 */
	MyMessageActivity activity;


	MyMessageLongClickListener(MyMessageActivity activity) {
		this.activity = activity;
	}


	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {

		final DefaultDialog_Message dialog = new DefaultDialog_Message(activity);
		dialog.setTitle("确定要删除这条消息吗?");
		dialog.setOkButton(new MyMessageDeleteConfirm(this, position, dialog));
		dialog.show();

		// Returning false reports the long press as not consumed.
		return false;
	}

}

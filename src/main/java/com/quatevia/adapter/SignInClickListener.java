/*
 * Starts the sign-in request when today's cell is tapped. It sends the device UUID, with week=1
 * only if every day was already signed when the adapter was built. The task is stored on the
 * adapter so SignInErrorRunnable can read its message.
 */
package com.quatevia.adapter;

import android.view.View;

import com.quatevia.task.SignInTask;
import com.quatevia.utils.DeviceInfo;

import java.util.HashMap;

final class SignInClickListener implements View.OnClickListener{
	SignInAdapter adapter;
	private final SignInViewHolder holder;
	/** Today's item of the week, marked signed once the sign-in succeeds. */
	final HashMap item;
	SignInClickListener(SignInAdapter signInAdapter, SignInViewHolder holder, HashMap item) {
		this.adapter=signInAdapter;
		this.holder=holder;
		this.item=item;
	}
	@Override
	public void onClick(View v) {
		adapter.signInTask=new SignInTask(adapter.context, "imei="+
				DeviceInfo.getDeviceUuid(adapter.context)+"&week="+(adapter.allSigned?1:0)
				, new SignInSuccessRunnable(this,holder), new SignInErrorRunnable(this));
		adapter.signInTask.execute();
	}
}

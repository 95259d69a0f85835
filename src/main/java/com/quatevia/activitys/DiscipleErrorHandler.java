package com.quatevia.activitys;

import android.view.View;
import android.widget.Toast;

/**
 * Toasts why the disciple list failed to load; with no reason and no rows it shows the empty view.
 */
final class DiscipleErrorHandler implements Runnable
{
	private DiscipleDetailActivity activity;
	DiscipleErrorHandler(DiscipleDetailActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void run()
	{
		if (activity.task.getMessage().equals("neterror")) {
			Toast.makeText(activity, "当前无网络连接", Toast.LENGTH_SHORT).show();
		} else if (!activity.task.getMessage().equals("")) {
			Toast.makeText(activity, "服务器连接超时", Toast.LENGTH_SHORT).show();
		} else if (activity.disciples.size() == 0) {
			activity.container.setVisibility(View.VISIBLE);
		}
	}
}

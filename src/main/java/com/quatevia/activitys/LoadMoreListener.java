/*
 * Forwards each load-more tap to the activity's loadDisciples, which requests the page held in its
 * page field.
 */
package com.quatevia.activitys;

import android.view.View;

final class LoadMoreListener implements View.OnClickListener
{
	private DiscipleDetailActivity activity;
	LoadMoreListener(DiscipleDetailActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(View buttonView)
	{
		activity.loadDisciples();
	}
}

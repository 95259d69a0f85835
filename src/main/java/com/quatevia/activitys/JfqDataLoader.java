/*
 * Binds the loaded offer list: it stores the task's items on the activity, reveals the empty view
 * when there are none, and sets a new OfferListAdapter over that result each time.
 */
package com.quatevia.activitys;

import android.view.View;

import com.quatevia.adapter.OfferListAdapter;

final class JfqDataLoader implements Runnable {

	private JFQActivity activity;


	JfqDataLoader(JFQActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		activity.offers = activity.offerLoadTask.getItems();
		// A null result and an empty list both count as no offers here.
		if (activity.offers == null || activity.offers.size() == 0) {
			activity.getEmptyView().setVisibility(View.VISIBLE);
		}
		activity.offerAdapter = new OfferListAdapter(activity, activity.offers);
		activity.offerListView.setAdapter(activity.offerAdapter);
	}

}

/*
 * Opens ExchangeRecordsActivity from the exchange fragment. ExchangeFragment attaches this
 * listener to the records entry when it creates its view.
 */
package com.quatevia.fragments;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.quatevia.activitys.ExchangeRecordsActivity;

final class ExchangeRecordsClickListener implements OnClickListener {

	private ExchangeFragment fragment;
	
	ExchangeRecordsClickListener(ExchangeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), ExchangeRecordsActivity.class));
	}
}

/*
 * Applies the exchange info result to the fragment. Each of five payout channels is locked or
 * unlocked from its flag. The balance is shown and saved as totalmoney, and the state and state
 * message used by checkExchangeAllowed are stored. The channel layouts get no click listener in
 * onCreateView, so they only become clickable here.
 */
package com.quatevia.fragments;

import android.content.Context;
import android.view.View;

final class ExchangeDataCallback implements Runnable {

	private ExchangeFragment fragment;

	ExchangeDataCallback(ExchangeFragment fragment) {
		this.fragment = fragment;
	}

	public final void run() {

		fragment.info = fragment.infoTask.getInfo();
		// A null info map changes nothing, which leaves the channels without listeners and the
		// previous state in place.
		if (fragment.info != null) {
			// Only the exact string 0 locks a channel, and any other value or a missing key
			// unlocks it. For example, {weixin=0, qq=1} with no phone key locks only the weixin
			// row. Locking removes the listener and shows the lock icon, while unlocking sets the
			// fragment as the listener and hides the icon.
			if (fragment.info.get("weixin") != null
					&& ((String) fragment.info.get("weixin")).equals("0")) {
				fragment.weixinLayout.setOnClickListener(null);
				fragment.weixinLockIcon.setVisibility(View.VISIBLE);
			} else {
				fragment.weixinLayout.setOnClickListener(fragment);
				fragment.weixinLockIcon.setVisibility(View.GONE);
			}

			if (fragment.info.get("alifast") != null
					&& ((String) fragment.info.get("alifast")).equals("0")) {
				fragment.alipayFastLayout.setOnClickListener(null);
				fragment.alipayFastLockIcon.setVisibility(View.VISIBLE);
			} else {
				fragment.alipayFastLayout.setOnClickListener(fragment);
				fragment.alipayFastLockIcon.setVisibility(View.GONE);
			}

			if (fragment.info.get("phone") != null
					&& ((String) fragment.info.get("phone")).equals("0")) {
				fragment.phoneLayout.setOnClickListener(null);
				fragment.phoneLockIcon.setVisibility(View.VISIBLE);
			} else {
				fragment.phoneLayout.setOnClickListener(fragment);
				fragment.phoneLockIcon.setVisibility(View.GONE);
			}

			if (fragment.info.get("ali") != null
					&& ((String) fragment.info.get("ali")).equals("0")) {
				fragment.alipayLayout.setOnClickListener(null);
				fragment.alipayLockIcon.setVisibility(View.VISIBLE);
			} else {
				fragment.alipayLayout.setOnClickListener(fragment);
				fragment.alipayLockIcon.setVisibility(View.GONE);
			}

			if (fragment.info.get("qq") != null
					&& ((String) fragment.info.get("qq")).equals("0")) {
				fragment.qqLayout.setOnClickListener(null);
				fragment.qqLockIcon.setVisibility(View.VISIBLE);
			} else {
				fragment.qqLayout.setOnClickListener(fragment);
				fragment.qqLockIcon.setVisibility(View.GONE);
			}

			fragment.balanceText.setText((CharSequence) fragment.info.get("account"));
			fragment.getActivity()
					.getSharedPreferences("User", Context.MODE_PRIVATE).edit()
					.putString("totalmoney", (String) fragment.info.get("account"))
					.commit(); // 另存余额

			// These may be null. A null state fails checkExchangeAllowed, which shows a null
			// stateMessage as the generic "busy" toast.
			fragment.state = (String) fragment.info.get("state");
			fragment.stateMessage = (String) fragment.info.get("statemessage");
		}

	}
}

/*
 * Handles the apprentice stats result and then starts the second request. It fills the fragment's
 * income, apprentice and sub-apprentice labels from the stats map and stores the user id in the
 * User preferences. Whatever the stats returned, it then launches a MainCodeTask for the share
 * link. The link and error callbacks it creates hold this object and reach the fragment through
 * its fragment field.
 */
package com.quatevia.fragments;

import android.content.Context;

import com.quatevia.R;
import com.quatevia.task.MainCodeTask;

final class ApprenticeDataCallback implements Runnable {

	final ApprenticeFragment fragment;

	ApprenticeDataCallback(ApprenticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.data = fragment.apprenticeTask.getStats();
		// A null map leaves every label unchanged but does not stop the link request below.
		if (fragment.data != null) {
			// 累计收益,徒弟当前,当月提成百分比,当月提成,徒孙当前,当月提成百分比,当月提成
			fragment.totalMoneyText.setText((CharSequence) fragment.data.get("allmoney"));
			// Each label is a string resource followed by the raw value, so a missing key is
			// concatenated as the text null.
			fragment.apprenticeCountText.setText(fragment.getString(R.string.apprentice_now_count)
							+ ((String) fragment.data.get("apprentice_count")));
			fragment.apprenticePercentText.setText(fragment.getString(R.string.apprentice_ratio)
							+ ((String) fragment.data.get("apprentice_percent"))
							+ "%");
			fragment.apprenticeMoneyText.setText(fragment.getString(R.string.apprentice_money)
							+ ((String) fragment.data.get("apprentice_money")));

			fragment.subApprenticeCountText.setText(fragment.getString(R.string.sub_apprentice_now_count)
							+ ((String) fragment.data.get("sapprentice_count")));
			fragment.subApprenticePercentText.setText(fragment.getString(R.string.sub_apprentice_ratio)
							+ ((String) fragment.data.get("sapprentice_percent"))
							+ "%");
			fragment.subApprenticeMoneyText.setText(fragment.getString(R.string.sub_apprentice_money)
							+ ((String) fragment.data.get("sapprentice_money")));

			fragment.idText.setText("ID:" + ((String) fragment.data.get("id")));
			fragment.userId = (String) fragment.data.get("id");
			fragment.getActivity()
					.getSharedPreferences("User", Context.MODE_PRIVATE)
					.edit().putString("userid", fragment.userId).commit();
			fragment.nicknameText
					.setText((CharSequence) fragment.data.get("nickname"));
		}

		fragment.linkTask = new MainCodeTask(fragment.getActivity(),
				fragment.buildImeiParams(), new ApprenticeLinkCallback(this),
				new ApprenticeErrorCallback(this));
		fragment.linkTask.execute();

	}
}

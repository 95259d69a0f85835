/*
 * Applies the share-link result. The url is kept on the fragment, saved as code_url in the User
 * preferences for later clicks, and shown as text. A non-empty image path is saved and loaded into
 * the QR image.
 */
package com.quatevia.fragments;

import android.content.Context;

import com.quatevia.utils.ImageLoaderUtil;

final class ApprenticeLinkCallback implements Runnable {

	private ApprenticeDataCallback owner;

	ApprenticeLinkCallback(ApprenticeDataCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.fragment.shareUrl = (String) owner.fragment.linkTask.getData().get(
				"url");
		owner.fragment.getActivity()
				.getSharedPreferences("User", Context.MODE_PRIVATE).edit()
				.putString("code_url", owner.fragment.shareUrl).commit();
		owner.fragment.codeUrlText.setText(owner.fragment.shareUrl);

		String imgpath = (String) owner.fragment.linkTask.getData().get(
				"imagepath");

		// A null or empty image path leaves the previous QR image and the stored path untouched.
		if (imgpath != null && !imgpath.equals("")) {

			owner.fragment.getActivity()
					.getSharedPreferences("User", Context.MODE_PRIVATE)
					.edit().putString("imagepath", imgpath).commit();
			ImageLoaderUtil.getInstance(owner.fragment.getActivity()).displayImage(
					imgpath, owner.fragment.qrImage, ImageLoaderUtil.qrOptions, null);
		}
	}
}

/*
 * Image-loading callback for the banner images of IncomingFragment. Start and completion are
 * passed straight to the library's default listener. On failure it maps the failure type to a
 * short English message; when Logger.debug is set, it shows that message and the image URI as a
 * toast on the fragment's activity. It then passes the failure on to the superclass.
 */
package com.quatevia.fragments;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import com.quatevia.utils.Logger;

final class BannerLoadingListener extends SimpleImageLoadingListener {
	private IncomingFragment fragment;
	
	BannerLoadingListener(IncomingFragment f) {
		fragment = f;
	}
	
	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason reason) {
		String message = null;
		switch (reason.getType()) {
			case IO_ERROR:
				message = "Input/Output error";
				break;
			case DECODING_ERROR:
				message = "Image can't be decoded";
				break;
			case NETWORK_DENIED:
				message = "Downloads are denied";
				break;
			case OUT_OF_MEMORY:
				message = "Out Of Memory error";
				break;
			case UNKNOWN:
				message = "Unknown error";
				break;
		}
		if (Logger.debug) {
			// The URI and the message are joined with no separator: a decoding failure for URI u
			// shows "viewFile(u)Image can't be decoded".
			Toast.makeText(fragment.getActivity(),
					"viewFile(" + imageUri + ")" + message, Toast.LENGTH_SHORT)
					.show();
		}
		super.onLoadingFailed(imageUri, view, reason);
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
	}
}

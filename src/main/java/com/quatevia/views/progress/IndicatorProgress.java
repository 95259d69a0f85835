package com.quatevia.views.progress;

import android.app.ProgressDialog;
import android.content.Context;

import com.quatevia.R;

/**
 * The loading indicator for systems before Android 4.0.
 */
public class IndicatorProgress extends ProgressDialog {

	public IndicatorProgress(Context context) {
		super(context);
		// The message comes from resources, so it follows the device language.
		setMessage(context.getString(R.string.loading));
	}
}

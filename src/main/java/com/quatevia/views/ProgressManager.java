/*
 * Wraps one progress indicator chosen by SDK level: a SpotsDialog at 14 and above, an
 * IndicatorProgress below. showDialog and dissMiss forward to whichever one the constructor built
 * and skip the other, null one.
 */
package com.quatevia.views;

import android.content.Context;

import com.quatevia.utils.SdkInfo;
import com.quatevia.views.customprogress.SpotsDialog;
import com.quatevia.views.progress.IndicatorProgress;

public class ProgressManager {

	IndicatorProgress indicatorProgress;
	SpotsDialog indicator;

	public ProgressManager(Context context) {
		// Only one branch runs, so exactly one field is non-null for the whole life of the object.
		if (SdkInfo.sdkVersion >= 14) {
			if (indicator == null) {
				indicator = new SpotsDialog(context);
			}
		} else {
			if (indicatorProgress == null) {
				indicatorProgress = new IndicatorProgress(context);
			}
		}
	}

	public void dissMiss() {
		if (indicator != null) {
			indicator.dismiss();
		}
		if (indicatorProgress != null) {
			indicatorProgress.dismiss();
		}
	}

	public void showDialog() {
		if (indicator != null) {
			indicator.show();
		}
		if (indicatorProgress != null) {
			indicatorProgress.show();
		}
	}

}

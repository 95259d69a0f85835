/*
 * Catches every link the WebView follows and loads it in the same view. A link containing AdsIntro
 * is saved as the intro page. Any other link marks the activity as outside that page and may show
 * a trial toast, reading and updating flags in two preference stores.
 */
package com.zy.phone.sdk;

import android.content.SharedPreferences;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class TrialWebViewClient extends WebViewClient {
	final SDKActivity activity;

	TrialWebViewClient(SDKActivity sdkActivity) {
		activity = sdkActivity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		int introIndex = url.lastIndexOf("AdsIntro");
		if (introIndex >= 0) {
			activity.introUrl = url;
			activity.outsideIntroPage = false;
		} else {
			activity.outsideIntroPage = true;
			String shortMessage = activity.trialPrefs.getString("short_message", "");
			String lastName = activity.trialPrefs.getString("LastName", "");
			// The trial length is read in seconds from the key that LastName holds. For example,
			// "300" shows as 300 / 60 = 5 minutes.
			int incentive = Integer.valueOf(activity.trialPrefs.getString(lastName, "0"))
					.intValue();
			if (shortMessage.equals("0") || lastName.equals("")) {
				if (!SDKActivity.settings.getBoolean("tasktime", true)) {
					Toast.makeText(activity,
							"体验时间还没到" + (incentive / 60) + "分钟，请继续体验。",
							Toast.LENGTH_SHORT).show();
					// This reminder shows only while tasktime is false, and setting it to true
					// stops it from repeating.
					SharedPreferences.Editor editor = SDKActivity.settings.edit();
					editor.putBoolean("tasktime", true);
					editor.commit();
				}
			} else {
				Toast.makeText(activity,
						"该应用需先注册，并体验" + (incentive / 60) + "分钟，请继续注册。",
						Toast.LENGTH_SHORT).show();
				// Once LastName is cleared, the next non-intro link takes the first branch
				// instead.
				SharedPreferences.Editor editor = activity.trialPrefs.edit();
				editor.putString("LastName", "");
				editor.commit();
			}
		}
		view.loadUrl(url);
		// Returning true marks the link as handled, since loadUrl above has already started the
		// load.
		return true;
	}

}

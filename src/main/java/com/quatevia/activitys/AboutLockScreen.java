/*
 * Fills an about screen: the top bar gets its title, the back button gets a close listener, and
 * the version line shows the installed versionName through the account_version format string.
 */
package com.quatevia.activitys;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.quatevia.R;

/**
 * About: the app's version and web address.
 */
public class AboutLockScreen extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		((TextView) findViewById(R.id.topbar_title)).setText(getString(R.string.lockscreen_about));
		findViewById(R.id.topbar_back).setOnClickListener(new AboutLockScreenCloseListener(this));
		try {
			// Flags 0 fetch only the basic package info, which carries versionName; if the lookup
			// throws, the version view keeps its layout text.
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.account_version, version));
		} catch (PackageManager.NameNotFoundException e) {
		}
	}
}

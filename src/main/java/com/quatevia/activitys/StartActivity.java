/*
 * Launch flow. Without a connection, a dialog offers Wi-Fi settings, wireless settings or exit.
 * With one, requestUpdateInfo runs VersionTask with the device id and callbacks that live in this
 * package. handleUpdateInfo takes the map's "version" and "url" and either offers the update or
 * hands on to navigateNext, which picks the next screen from a stored first-run flag and then
 * finishes this one.
 */
package com.quatevia.activitys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.quatevia.R;
import com.quatevia.data.CommonUtil;
import com.quatevia.task.VersionTask;
import com.quatevia.utils.DeviceInfo;

import java.util.HashMap;

/**
 * Launch screen: checks the network and the newest version, offers the update, then goes on to
 * registration on the first run or to the main screen after it.
 */
public class StartActivity extends BaseActivity {

	Dialog updateDialog;
	VersionTask updateTask;
	View retryButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		retryButton = findViewById(R.id.reconnect);
		retryButton.setOnClickListener(new StartRetryClickListener(this));
		if (CommonUtil.isNetworkAvailable(this)) {
			requestUpdateInfo();
		} else {
			new AlertDialog.Builder(this).setTitle(R.string.neterror)
					.setPositiveButton(R.string.wifi_settings, new StartWifiSettingsClickListener(this, this))
					.setNeutralButton(R.string.wireless_settings, new StartWirelessSettingsClickListener(this, this))
					.setNegativeButton(R.string.exit, new StartExitClickListener(this)).show();
		}
	}

	void requestUpdateInfo() {
		// Hides the retry button while a check is in flight.
		retryButton.setVisibility(View.GONE);
		updateTask = new VersionTask(this, "imei=" + DeviceInfo.getDeviceUuid(this),
				new StartVersionCheckTask(this), new StartNetErrorToastTask(this));
		updateTask.execute();
	}

	/**
	 * Offers the update when the server's version is newer than this one, else goes on.
	 */
	void handleUpdateInfo(HashMap updateInfo) {
		String version = (String) updateInfo.get("version");
		// A missing "version" skips the dialog. The dialog is not cancelable, so the user must
		// choose download or the negative button.
		if (version != null && compareVersions(version, installedVersion()) > 0) {
			updateDialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_update_title)
					.setMessage(getString(R.string.dialog_update_message, version))
					.setPositiveButton(R.string.dialog_update_yes, new StartDownloadClickListener(this, (String) updateInfo.get("url")))
					.setNegativeButton(R.string.dialog_update_cancle, new StartForceUpdateClickListener(this, updateInfo))
					.setCancelable(false).create();
			updateDialog.show();
		} else {
			navigateNext(updateInfo);
		}
	}

	void navigateNext(HashMap updateInfo) {
		// isFirstIn defaults to true, so every launch goes to RegistActivity until something
		// stores false.
		boolean firstIn = getSharedPreferences("first_pref", MODE_PRIVATE).getBoolean("isFirstIn", true);
		startActivity(new Intent(this, firstIn ? RegistActivity.class : MainActivity.class));
		finish();
	}

	private String installedVersion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Compares dotted version numbers part by part: "1.2.0" is newer than "1.1.9".
	 */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			// Each non-digit becomes 0 before parsing, so "2b" reads as 20. A part missing from
			// the shorter string counts as 0, so "1.2" equals "1.2.0".
			int m = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
			int n = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
			// The first unequal part decides. For "1.2.0" against "1.1.9", index 1 gives 2 > 1, so
			// the result is 1.
			if (m != n)
				return m < n ? -1 : 1;
		}
		return 0;
	}
}

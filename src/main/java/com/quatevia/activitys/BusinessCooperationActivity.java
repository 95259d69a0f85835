/*
 * Static screen: onCreate inflates the cooperation layout, titles the top bar and gives the back
 * button its own click listener; nothing is loaded.
 */
package com.quatevia.activitys;

import android.os.Bundle;
import android.widget.TextView;

import com.quatevia.R;

/**
 * Business cooperation: the contact QQ and e-mail, written in its layout.
 */
public class BusinessCooperationActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_cooperation);
		((TextView) findViewById(R.id.topbar_title)).setText(getString(R.string.business_cooperation));
		findViewById(R.id.topbar_back).setOnClickListener(new BusinessCooperationBackClickListener(this));
	}
}

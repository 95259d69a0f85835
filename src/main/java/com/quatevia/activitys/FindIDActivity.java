/*
 * Two-step phone check. The send button requests a code for a phone number and starts a countdown.
 * The verify button posts the phone with the entered code. Both paths validate the phone the same
 * way, first an empty check and then CommonUtil.isValidPhone, and both send the device id as imei
 * in a form string. PhoneIndexTask carries the code request and PhoneGetTask the verification,
 * with FindIdDialogRunnable as the verification's finish action.
 */
package com.quatevia.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quatevia.R;
import com.quatevia.data.CommonUtil;
import com.quatevia.utils.DeviceInfo;

public class FindIDActivity extends BaseActivity implements View.OnClickListener {
	private EditText phoneEdit;
	private EditText codeEdit;
	private TextView tipText;
	/**
	 * Package-visible, unlike most of the other views, so other classes in this package that
	 * receive the activity can reach the send button.
	 */
	Button getCodeButton;
	private Button verifyButton;
	/**
	 * Created once in onCreate and started by each send press that passes validation.
	 */
	private FindIDCountdownTimer countDownTimer;
	com.quatevia.task.PhoneIndexTask sendCodeTask;
	com.quatevia.task.PhoneGetTask verifyCodeTask;

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.send:
			boolean canNext = true;
			// Clearing first means a passing press leaves no stale error on screen.
			tipText.setText("");
			if (phoneEdit.getText() == null || phoneEdit.getText().toString().equals("")) {
				tipText.setText(getString(R.string.phone_null_tip));
				canNext = false;
			} else if (!CommonUtil.isValidPhone(phoneEdit.getText().toString())) {
				tipText.setText(getString(R.string.phone_invalid_tip));
				canNext = false;
			}

			if (canNext) {
				// Started before the request is sent, so it runs whether or not the code request
				// succeeds.
				countDownTimer.start();
				StringBuffer sb = new StringBuffer();
				// Phone is appended unencoded; this is accepted only after CommonUtil passes.
				sb.append("imei=").append(DeviceInfo.getDeviceUuid(this)).append("&phone=").append(phoneEdit.getText().toString()).append("&action=get");
				String postStr = sb.toString();
				FindIDNoOpRunnable onFinish = new FindIDNoOpRunnable(this);
				FindIDErrorToastRunnable onError = new FindIDErrorToastRunnable(this);
				sendCodeTask = new com.quatevia.task.PhoneIndexTask(this, postStr, onFinish, onError);
				sendCodeTask.execute();
			}

			break;
		case R.id.topbar_back:
			finish();
			break;
		case R.id.verify:
			boolean canContinue = true;

			tipText.setText("");

			// Only the first failing rule sets the tip: an empty phone, then an invalid phone. The
			// code is checked only once the phone passes.
			if (phoneEdit.getText() == null || phoneEdit.getText().toString().equals("")) {
				tipText.setText(getString(R.string.phone_null_tip));
				canContinue = false;
			} else if (!CommonUtil.isValidPhone(phoneEdit.getText().toString())) {
				tipText.setText(getString(R.string.phone_invalid_tip));
				canContinue = false;
			} else {
				if (codeEdit.getText().toString().equals("")) {
					tipText.setText(getString(R.string.phone_code_null_tip));
					canContinue = false;
				}
			}
			if (canContinue) {
				StringBuffer sb = new StringBuffer();
				// The phone and the code go into the form string as typed, with no encoding.
				sb.append("imei=").append(DeviceInfo.getDeviceUuid(this)).append("&phone=").append(phoneEdit.getText().toString())
						.append("&code=")
						.append(codeEdit.getText().toString());
				String postStr = sb.toString();
				FindIdDialogRunnable onFinish = new FindIdDialogRunnable(this);
				FindIdToastRunnable onError = new FindIdToastRunnable(this);
				verifyCodeTask = new com.quatevia.task.PhoneGetTask(this, postStr, onFinish, onError);
				verifyCodeTask.execute();
			}
			break;
		default:
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_id);
		tipText = (TextView) findViewById(R.id.tv_tip);
		phoneEdit = (EditText) findViewById(R.id.username_view);
		codeEdit = (EditText) findViewById(R.id.code);
		verifyButton = (Button) findViewById(R.id.verify);
		verifyButton.setOnClickListener(this);
		findViewById(R.id.topbar_back).setOnClickListener(this);
		getCodeButton = (Button) findViewById(R.id.send);
		((TextView) findViewById(R.id.topbar_title)).setText(getString(R.string.str_find_id));
		getCodeButton.setOnClickListener(this);
		countDownTimer = new FindIDCountdownTimer(this, 60000L, 1000L);
	}

	@Override
	protected void onDestroy() {
		// Cancelled here so the timer, which holds a reference to this activity, ends together
		// with it.
		countDownTimer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}

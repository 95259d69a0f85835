/*
 * Runs a two-step phone binding form. The get-code button checks the number and sends
 * PhoneIndexTask with action=bind. The bind button checks the number again, refuses an empty code
 * and sends BindPhoneTask. Each task takes a success and a failure Runnable from four
 * package-private factory methods, which BDPhoneStartActivity overrides to change what follows
 * each step. checkPhone writes the reason for any refusal into the tip text.
 */
package com.quatevia.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quatevia.R;
import com.quatevia.data.CommonUtil;
import com.quatevia.task.BindPhoneTask;
import com.quatevia.task.PhoneIndexTask;
import com.quatevia.utils.DeviceInfo;

/**
 * Binds a phone number: a verification call brings the code, then the code binds the phone.
 */
public class BDPhoneActivity extends BaseActivity implements View.OnClickListener {

	private TextView tipText;
	EditText phoneInput;
	private EditText codeInput;
	Button sendCodeButton;
	/** The code request (phone/index.do). */
	PhoneIndexTask sendCodeTask;
	/** The binding itself (phone/bind.do). */
	BindPhoneTask bindPhoneTask;
	BDPhoneCountdownTimer countDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bdphone);
		((TextView) findViewById(R.id.topbar_title)).setText(getString(R.string.binding));
		findViewById(R.id.topbar_back).setOnClickListener(this);
		tipText = (TextView) findViewById(R.id.tv_error_msg);
		phoneInput = (EditText) findViewById(R.id.et_phone);
		codeInput = (EditText) findViewById(R.id.et_checkcode);
		sendCodeButton = (Button) findViewById(R.id.btn_getCheckCode);
		sendCodeButton.setOnClickListener(this);
		findViewById(R.id.btn_Binding).setOnClickListener(this);
		// 60 s in 1 s steps; it is built here but not started here.
		countDownTimer = new BDPhoneCountdownTimer(this, 60000L, 1000L);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_getCheckCode:
			if (checkPhone()) {
				// The query ends in action=bind, after the imei and phone pairs from phoneParams.
				sendCodeTask = new PhoneIndexTask(this, phoneParams() + "&action=bind", codeSentTask(), codeErrorTask());
				sendCodeTask.execute();
			}
			break;
		case R.id.btn_Binding:
			if (checkPhone()) {
				// Only an empty code is refused here; its format is left to the server.
				if (codeInput.getText().toString().equals("")) {
					tipText.setText(getString(R.string.phone_code_null_tip));
				} else {
					// The code is appended unencoded after the imei and phone pairs.
					bindPhoneTask = new BindPhoneTask(this, phoneParams() + "&code=" + codeInput.getText().toString(),
							bindTask(), bindErrorTask());
					bindPhoneTask.execute();
				}
			}
			break;
		case R.id.topbar_back:
			finish();
			break;
		default:
			break;
		}
	}

	private boolean checkPhone() {
		// Cleared first, so a tip from an earlier attempt does not stay once the input is valid.
		tipText.setText("");
		// Emptiness is tested before format, so an empty field gets its own tip instead of the
		// invalid-number one.
		if (phoneInput.getText().toString().equals("")) {
			tipText.setText(getString(R.string.phone_null_tip));
			return false;
		}
		if (!CommonUtil.isPhoneNumber(phoneInput.getText().toString())) {
			tipText.setText(getString(R.string.phone_invalid_tip));
			return false;
		}
		return true;
	}

	private String phoneParams() {
		// The raw text with no URL encoding; every call here comes after checkPhone has passed, so
		// it has cleared CommonUtil.isPhoneNumber.
		return "imei=" + DeviceInfo.getDeviceUuid(this) + "&phone=" + phoneInput.getText().toString();
	}

	/**
	 * onClick calls these when each request starts, so a subclass override takes effect without
	 * touching onClick.
	 */
	Runnable codeSentTask() {
		return new BDPhoneCodeSentToastTask(this);
	}

	Runnable codeErrorTask() {
		return new BDPhoneCodeErrorTask(this);
	}

	Runnable bindTask() {
		return new BDPhoneBindTask(this);
	}

	Runnable bindErrorTask() {
		return new BDPhoneBindErrorTask(this);
	}
}

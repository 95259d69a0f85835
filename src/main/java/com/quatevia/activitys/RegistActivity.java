/*
 * Sends a RegisterTask whose query carries the device id. The input button adds "&code=" and the
 * trimmed invite code, and each button pairs the task with its own success and failure callbacks.
 */
package com.quatevia.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.quatevia.R;
import com.quatevia.task.RegisterTask;
import com.quatevia.utils.DeviceInfo;

/**
 * Registers this device, with the master's invite code or without one.
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {

	private EditText codeEdit;
	RegisterTask registTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		codeEdit = (EditText) findViewById(R.id.et_code);
		findViewById(R.id.button_input).setOnClickListener(this);
		findViewById(R.id.button_uninput).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Rebuilt on every click; a code of "ab12" gives the query "imei=" + device id +
		// "&code=ab12".
		String imei = "imei=" + DeviceInfo.getDeviceUuid(this);
		switch (v.getId()) {
		case R.id.button_input:
			String code = codeEdit.getText().toString().trim();
			// Checked after trim, so a code of only spaces counts as empty: no request is sent,
			// and a toast is shown instead.
			if (code.equals("")) {
				Toast.makeText(this, getString(R.string.input_code_f), Toast.LENGTH_SHORT).show();
				return;
			}
			registTask = new RegisterTask(this, imei + "&code=" + code, new RegistGoToBindPhoneTask(this),
					new RegistErrorToastTask(this));
			registTask.execute();
			break;
		case R.id.button_uninput:
			// The no-code path sends only the imei parameter, with different callbacks from the
			// code path.
			registTask = new RegisterTask(this, imei, new RegistNoCodeGoToBindPhoneTask(this),
					new RegistNoCodeErrorToastTask(this));
			registTask.execute();
			break;
		default:
			break;
		}
	}
}

/*
 * Runs the same exchange flow as InputPhoneActivity, but for a numeric account checked against a
 * regular expression and with four fixed amounts (20, 30, 50, 100). Amount buttons update the
 * selected amount string and the highlighting. The send-code and submit paths validate the inputs,
 * build the query string with buildParams, and start ExchangeCodeTask or AlipayExchangeTask with
 * helper objects that receive this activity. The bound phone comes from the "User" shared
 * preferences and is refreshed in onResume, and the balance check reads "totalmoney" from the same
 * preferences.
 */
package com.quatevia.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quatevia.R;
import com.quatevia.data.CommonUtil;
import com.quatevia.task.AlipayExchangeTask;
import com.quatevia.task.ExchangeCodeTask;
import com.quatevia.utils.DeviceInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes every registered view's clicks to onClick; the 20 button uses its own id
 * btn_qq_amount_20, while the other amount buttons reuse the ids btn_amount_30, btn_amount_50 and
 * btn_amount_100.
 */
public class InputQQActivity extends BaseActivity implements View.OnClickListener {
	TextView tipView;
	Button sendCodeButton;
	private TextView bindLink;
	private Button amount100Button;
	private Button amount50Button;
	private Button amount30Button;
	private Button amount20Button;
	private EditText accountEdit;
	private EditText codeEdit;
	private EditText confirmEdit;
	private TextView phoneView;
	/**
	 * Bound number from the "phone" preference, or empty when none is stored; both click paths
	 * stop while it is empty.
	 */
	private String phoneNumber;
	private Button submitButton;
	/**
	 * onCreate sets this to "20" and only the four amount cases change it, so the submit path
	 * parses one of 20, 30, 50 or 100.
	 */
	private String amount = "";
	private ImageButton backButton;
	InputQQCountdownTimer codeTimer;
	ExchangeCodeTask sendCodeTask;
	AlipayExchangeTask withdrawTask;

	/**
	 * Same layout as InputPhoneActivity's builder, but with type=3; the typed account goes under
	 * the alipay key. For example, imei=<device id>&alipay=10001&alipay_amount=20&code=&type=3
	 * when the code field is still empty at send-code time.
	 */
	private String buildParams() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("imei=");
		buffer.append(DeviceInfo.getDeviceUuid(this));
		buffer.append("&alipay=");
		buffer.append(accountEdit.getText().toString());
		buffer.append("&alipay_amount=");
		buffer.append(amount);
		buffer.append("&code=");
		buffer.append(codeEdit.getText().toString());
		buffer.append("&type=3");
		return buffer.toString();

	}

	@Override
	public void onClick(View view) {
		// The four amount cases mirror each other: the chosen button turns red with white text and
		// becomes unclickable, and the other three go back to the light background with blue text
		// and become clickable.
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.phone_bind:
			startActivity(new Intent(this, BDPhoneActivity.class).putExtra(
					"intent", "input"));
			break;
		case R.id.btn_qq_amount_20:
			amount = "20";
			amount30Button
					.setBackgroundResource(R.drawable.button_light_backgroud);
			amount30Button.setTextColor(getResources().getColor(
					R.color.txt_blue));
			amount20Button
					.setBackgroundColor(getResources().getColor(R.color.red));
			amount20Button.setTextColor(getResources().getColor(
					R.color.txt_white));
			amount50Button
					.setBackgroundResource(R.drawable.button_light_backgroud);
			amount50Button.setTextColor(getResources().getColor(
					R.color.txt_blue));
			amount100Button
					.setBackgroundResource(R.drawable.button_light_backgroud);
			amount100Button.setTextColor(getResources().getColor(
					R.color.txt_blue));

			amount20Button.setClickable(false);
			amount30Button.setClickable(true);
			amount50Button.setClickable(true);
			amount100Button.setClickable(true);
			break;
		case R.id.btn_amount_30:
			amount = "30";
			amount20Button
					.setBackgroundResource(R.drawable.button_light_backgroud);
			amount20Button.setTextColor(getResources().getColor(
					R.color.txt_blue));
			amount30Button
					.setBackgroundColor(getResources().getColor(R.color.red));
			amount30Button.setTextColor(getResources().getColor(
					R.color.txt_white));
			amount50Button
					.setBackgroundResource(R.drawable.button_light_backgroud);
			amount50Button.setTextColor(getResources().getColor(
					R.color.txt_blue));
			amount100Button
					.setBackgroundResource(R.drawable.button_light_backgroud);
			amount100Button.setTextColor(getResources().getColor(
					R.color.txt_blue));
			amount30Button.setClickable(false);
			amount20Button.setClickable(true);
			amount50Button.setClickable(true);
			amount100Button.setClickable(true);
			break;
		case R.id.btn_amount_50:
			amount20Button
					.setBackgroundResource(R.drawable.button_light_backgroud);
			amount20Button.setTextColor(getResources().getColor(
					R.color.txt_blue));
			amount50Button
					.setBackgroundColor(getResources().getColor(R.color.red));
			amount50Button.setTextColor(getResources().getColor(
					R.color.txt_white));
			amount30Button
					.setBackgroundResource(R.drawable.button_light_backgroud);
			amount30Button.setTextColor(getResources().getColor(
					R.color.txt_blue));
			amount100Button
					.setBackgroundResource(R.drawable.button_light_backgroud);
			amount100Button.setTextColor(getResources().getColor(
					R.color.txt_blue));
			amount30Button.setClickable(true);
			amount20Button.setClickable(true);
			amount50Button.setClickable(false);
			amount100Button.setClickable(true);
			// The amount is set after the restyling here; nothing reads it in between, so the
			// order does not matter.
			amount = "50";
			break;
		case R.id.btn_amount_100:
			amount20Button
					.setBackgroundResource(R.drawable.button_light_backgroud);
			amount20Button.setTextColor(getResources().getColor(
					R.color.txt_blue));
			amount100Button
					.setBackgroundColor(getResources().getColor(R.color.red));
			amount100Button.setTextColor(getResources().getColor(
					R.color.txt_white));
			amount30Button
					.setBackgroundResource(R.drawable.button_light_backgroud);
			amount30Button.setTextColor(getResources().getColor(
					R.color.txt_blue));
			amount50Button
					.setBackgroundResource(R.drawable.button_light_backgroud);
			amount50Button.setTextColor(getResources().getColor(
					R.color.txt_blue));
			amount30Button.setClickable(true);
			amount20Button.setClickable(true);
			amount50Button.setClickable(true);
			amount100Button.setClickable(false);
			amount = "100";
			break;
		case R.id.send_code:
			// Only the bound phone number is validated before a code is requested; the account and
			// code fields go out as they stand.
			boolean canSend = true;
			tipView.setText("");
			if (phoneNumber == null || phoneNumber.equals("")) {
				tipView.setText(getString(R.string.str_bind_phone_tip));
				canSend = false;
			} else if (!CommonUtil.isPhoneNumber(phoneNumber)) {
				tipView.setText(getString(R.string.str_bind_phone_error));
				canSend = false;
			}

			if (canSend) {
				// This runs asynchronously. codeTimer starts once the code request succeeds.
				sendCodeTask = new ExchangeCodeTask(this, buildParams(),
						new InputQQVoiceCodeRunnable(this),new InputQQErrorToastRunnable(this));
				sendCodeTask.execute();
			}
			break;
		case R.id.alipay_exchange:
			boolean ok = true;
			tipView.setText("");
			// matches() needs the whole text to fit, so the account must be 5 to 11 digits with no
			// leading zero: "10001" passes, "01234" fails on its first digit, and a 12-digit value
			// fails on length.
			Pattern pattern = Pattern.compile("[1-9][0-9]{4,10}");
			Matcher matcher = pattern.matcher(accountEdit.getText().toString());
			if (!matcher.matches()) {
				tipView.setText(getString(R.string.str_qq_code_rule));
				ok = false;
			} else if (!accountEdit.getText().toString()
					.equals(confirmEdit.getText().toString())) {
				tipView.setText(getString(R.string.str_qq_code_same_ok));
				ok = false;
			} else if (phoneNumber == null || phoneNumber.equals("")) {
				tipView.setText(getString(R.string.str_bind_phone_tip));
				ok = false;
			} else if (codeEdit.getText() == null
					|| codeEdit.getText().toString().equals("")) {
				tipView.setText(getString(R.string.str_bind_phone_code_tip));
				ok = false;
			} else {
				SharedPreferences sp = getSharedPreferences("User", MODE_PRIVATE);
				float balance = Float.parseFloat(sp.getString("totalmoney",
						"0"));
				int amountInt = Integer.parseInt(amount);
				// The int amount is widened to float and compared with the stored balance, which
				// defaults to "0": a balance of 25 rejects 30 but accepts 20, and an equal amount
				// passes.
				if (amountInt > balance) {
					tipView.setText("可兑换余额不足");
					ok = false;
				}
			}
			if (ok) {
				// Making the submit view unclickable before starting the task keeps a second tap
				// from launching another withdrawal while this one is pending.
				findViewById(R.id.alipay_exchange).setClickable(false);
				withdrawTask = new AlipayExchangeTask(this, buildParams(),
						new InputQQExchangeRunnable(this), new InputQQResultRunnable(this));
				withdrawTask.execute();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_qq);
		// All views used by onClick and buildParams are looked up here, and listeners are attached
		// here too, so no click can reach onClick before these fields are set.
		tipView = (TextView) findViewById(R.id.tip_view);
		bindLink = (TextView) findViewById(R.id.phone_bind);
		bindLink.setOnClickListener(this);
		phoneView = (TextView) findViewById(R.id.phone);
		accountEdit = (EditText) findViewById(R.id.qq_account);
		confirmEdit = (EditText) findViewById(R.id.account_confirm);
		submitButton = (Button) findViewById(R.id.alipay_exchange);
		amount20Button = (Button) findViewById(R.id.btn_qq_amount_20);
		amount20Button.setOnClickListener(this);
		amount30Button = (Button) findViewById(R.id.btn_amount_30);
		amount30Button.setOnClickListener(this);
		amount50Button = (Button) findViewById(R.id.btn_amount_50);
		amount50Button.setOnClickListener(this);
		amount100Button = (Button) findViewById(R.id.btn_amount_100);
		amount100Button.setOnClickListener(this);
		sendCodeButton = (Button) findViewById(R.id.send_code);
		sendCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		backButton = (ImageButton) findViewById(R.id.back_btn);
		((TextView) findViewById(R.id.title_text)).setText(getString(R.string.qq_code_exchange));
		backButton.setOnClickListener(this);
		codeEdit = (EditText) findViewById(R.id.code);
		SharedPreferences sp = getSharedPreferences("User", MODE_PRIVATE);
		phoneNumber = sp.getString("phone", "");
		// With no stored phone, the number view is left unchanged and the bind link stays visible.
		if (!phoneNumber.equals("")) {
			phoneView.setText(phoneNumber);
			bindLink.setVisibility(View.GONE);
		}
		// The default of 20 keeps Integer.parseInt from seeing the initial empty string when no
		// amount button was tapped.
		amount = "20";
		// Created once, before any click, in a package-visible field that the helper objects given
		// this activity can reach.
		codeTimer = new InputQQCountdownTimer(this, 60000L, 1000L);
	}

	@Override
	protected void onResume() {
		// Runs on every return to the foreground, so a number bound in BDPhoneActivity replaces
		// the old value; an empty preference leaves the current display as it is.
		super.onResume();
		// 显示手机号
		SharedPreferences sp = getSharedPreferences("User", MODE_PRIVATE);
		phoneNumber = sp.getString("phone", "");
		if (!phoneNumber.equals("")) {
			phoneView.setText(phoneNumber);
			bindLink.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// The keyboard is hidden only when a decor view exists to supply a window token, so it
		// does not stay up after the screen is left.
		View v = getWindow().peekDecorView();
		if (null != v) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
}

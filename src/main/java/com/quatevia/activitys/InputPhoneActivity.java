/*
 * Lets the user move part of a stored balance to an account typed on screen, choosing one of five
 * fixed amounts and confirming with a code. The amount buttons change only the selected amount
 * string and the button highlighting. The send-code and submit paths validate the inputs, build
 * one query string with buildParams and hand it to ExchangeCodeTask or AlipayExchangeTask; both
 * tasks run asynchronously with helper objects that receive this activity. The bound phone number
 * and the balance come from the "User" shared preferences, and the phone is re-read in onResume.
 * onCreate must run before any click, since it looks up every view and sets the default amount of
 * 20.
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

/**
 * Handles its own clicks: every view registered in onCreate routes to onClick, which branches on
 * the view id.
 */
public class InputPhoneActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Single message line for validation errors; both click paths clear it first, then the first
	 * failed check writes to it, so at most one message shows at a time.
	 */
	TextView tipView;
	Button sendCodeButton;
	private TextView bindLink;
	private Button amount100Button;
	private Button amount50Button;
	private Button amount30Button;
	private Button amount20Button;
	private Button amount200Button;
	private EditText accountEdit;
	private EditText codeEdit;
	private EditText confirmEdit;
	private TextView phoneView;
	/**
	 * Bound number from the "phone" preference, or the empty string when none is stored; both
	 * click paths refuse to go on while it is empty.
	 */
	private String phoneNumber;
	private Button submitButton;
	/**
	 * Starts empty, but onCreate sets it to "20" and only the amount buttons change it, so
	 * Integer.parseInt in the submit path always sees 20, 30, 50, 100 or 200.
	 */
	private String amount = "";
	private ImageButton backButton;
	/**
	 * The task fields hold the latest task of each kind; a new click replaces the reference
	 * without cancelling a task that is still running.
	 */
	InputPhoneCountdownTimer codeTimer;
	ExchangeCodeTask sendCodeTask;
	AlipayExchangeTask withdrawTask;

	/**
	 * Builds the parameter string sent by both tasks from the current field contents, appending
	 * each value as typed with no escaping. With 50 selected and code 1234 it yields imei=<device
	 * id>&alipay=<account text>&alipay_amount=50&code=1234&type=4; the send-code path calls it
	 * too, when the code field may still be empty, giving code= with nothing after it.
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
		// type=4 is fixed for this screen; InputQQActivity sends type=3 through the same task
		// classes.
		buffer.append("&type=4");
		return buffer.toString();

	}

	@Override
	public void onClick(View view) {
		// The five amount cases mirror each other: each paints the chosen button red with white
		// text, resets the other four to the light background with blue text, and makes only the
		// chosen one unclickable, so a repeat tap on it does nothing.
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		// Opens the binding screen with extra "intent" set to "input"; any number then stored
		// under the "phone" preference is picked up by onResume when this screen returns.
		case R.id.phone_bind:
			startActivity(new Intent(this, BDPhoneActivity.class).putExtra(
					"intent", "input"));
			break;
		case R.id.btn_amount_20:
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
			amount200Button
					.setBackgroundResource(R.drawable.button_light_backgroud);
			amount200Button.setTextColor(getResources().getColor(
					R.color.txt_blue));
			amount20Button.setClickable(false);
			amount30Button.setClickable(true);
			amount50Button.setClickable(true);
			amount100Button.setClickable(true);
			amount200Button.setClickable(true);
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
			amount200Button
					.setBackgroundResource(R.drawable.button_light_backgroud);
			amount200Button.setTextColor(getResources().getColor(
					R.color.txt_blue));
			amount30Button.setClickable(false);
			amount20Button.setClickable(true);
			amount50Button.setClickable(true);
			amount100Button.setClickable(true);
			amount200Button.setClickable(true);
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
			amount200Button
					.setBackgroundResource(R.drawable.button_light_backgroud);
			amount200Button.setTextColor(getResources().getColor(
					R.color.txt_blue));
			amount30Button.setClickable(true);
			amount20Button.setClickable(true);
			amount50Button.setClickable(false);
			amount100Button.setClickable(true);
			amount200Button.setClickable(true);
			// Here the amount is assigned after the restyling, unlike the 20 and 30 cases; the
			// order makes no difference because nothing reads amount in between.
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
			amount200Button
					.setBackgroundResource(R.drawable.button_light_backgroud);
			amount200Button.setTextColor(getResources().getColor(
					R.color.txt_blue));
			amount30Button.setClickable(true);
			amount20Button.setClickable(true);
			amount50Button.setClickable(true);
			amount100Button.setClickable(false);
			amount200Button.setClickable(true);
			amount = "100";
			break;
		case R.id.btn_amount_200:
			amount20Button
					.setBackgroundResource(R.drawable.button_light_backgroud);
			amount20Button.setTextColor(getResources().getColor(
					R.color.txt_blue));
			amount200Button
					.setBackgroundColor(getResources().getColor(R.color.red));
			amount200Button.setTextColor(getResources().getColor(
					R.color.txt_white));
			amount30Button
					.setBackgroundResource(R.drawable.button_light_backgroud);
			amount30Button.setTextColor(getResources().getColor(
					R.color.txt_blue));
			amount50Button
					.setBackgroundResource(R.drawable.button_light_backgroud);
			amount50Button.setTextColor(getResources().getColor(
					R.color.txt_blue));
			amount100Button
					.setBackgroundResource(R.drawable.button_light_backgroud);
			amount100Button.setTextColor(getResources().getColor(
					R.color.txt_blue));
			amount30Button.setClickable(true);
			amount20Button.setClickable(true);
			amount50Button.setClickable(true);
			amount100Button.setClickable(true);
			amount200Button.setClickable(false);
			amount = "200";
			break;
		case R.id.send_code:
			// Sending a code needs only a bound, well-formed phone number; the account and code
			// fields are not checked here, though buildParams still sends whatever they hold.
			boolean canSend = true;
			tipView.setText("");
			// 用户未绑定手机号
			if (phoneNumber == null || phoneNumber.equals("")) {
				tipView.setText(getString(R.string.str_bind_phone_tip));
				canSend = false;
			} else if (!CommonUtil.isPhoneNumber(phoneNumber)) {
				tipView.setText(getString(R.string.str_bind_phone_error));
				canSend = false;
			}

			if (canSend) {
				// The code request runs asynchronously. codeTimer is built in onCreate and starts once
				// the code request succeeds.
				sendCodeTask = new ExchangeCodeTask(this, buildParams(),new InputPhoneCallWaitToast(this),new InputPhoneErrorHandler(this));
				sendCodeTask.execute();
			}
			break;
		case R.id.alipay_exchange:
			// Checks run as one else-if chain (account format, confirmation match, bound phone,
			// non-empty code, balance), so only the first failure is reported, and the balance is
			// read only when everything else passes.
			boolean ok = true;
			tipView.setText("");

			// 校验账号格式，再判断两次输入的账号是否一致
			boolean accountMatch = CommonUtil.isPhoneNumber(accountEdit.getText()
					.toString());
			// The account must pass CommonUtil.isPhoneNumber, the same test the send-code path
			// applies to the bound number.
			if (!accountMatch) {
				tipView.setText(getString(R.string.str_alipay_error));
				ok = false;
			} else if (!accountEdit.getText().toString()
					.equals(confirmEdit.getText().toString())) {
				tipView.setText(getString(R.string.str_alipay_same_error));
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
				// 验证用户交易金额
				float balance = Float.parseFloat(sp.getString("totalmoney",
						"0"));
				int amountInt = Integer.parseInt(amount);
				// The stored "totalmoney" string is parsed as a float and defaults to "0", so a
				// missing balance rejects every amount. The int amount is widened to float for the
				// comparison: a balance of 35.5 rejects 50 but accepts 30, and an amount equal to
				// the balance passes.
				if (amountInt > balance) {
					tipView.setText(getString(R.string.str_exchange_amount_no));
					ok = false;
				}
			}
			if (ok) {
				// Disabling the submit view before starting the task stops a second tap from
				// launching another withdrawal while this one is pending; nothing in onClick turns
				// it back on.
				findViewById(R.id.alipay_exchange).setClickable(false);
				withdrawTask = new AlipayExchangeTask(this, buildParams(),
						new InputPhoneWithdrawResult(this), new InputPhoneResultHandler(
								this));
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
		setContentView(R.layout.activity_input_phone_number);
		// Every view used by onClick and buildParams is looked up here, and listeners are attached
		// only here, so no click is handled before these fields are set.
		tipView = (TextView) findViewById(R.id.tip_view);
		bindLink = (TextView) findViewById(R.id.phone_bind);
		bindLink.setOnClickListener(this);
		phoneView = (TextView) findViewById(R.id.phone);
		accountEdit = (EditText) findViewById(R.id.alipay_account);
		confirmEdit = (EditText) findViewById(R.id.account_confirm);
		submitButton = (Button) findViewById(R.id.alipay_exchange);
		amount20Button = (Button) findViewById(R.id.btn_amount_20);
		amount20Button.setOnClickListener(this);
		amount30Button = (Button) findViewById(R.id.btn_amount_30);
		amount30Button.setOnClickListener(this);
		amount50Button = (Button) findViewById(R.id.btn_amount_50);
		amount50Button.setOnClickListener(this);
		amount100Button = (Button) findViewById(R.id.btn_amount_100);
		amount100Button.setOnClickListener(this);
		amount200Button = (Button) findViewById(R.id.btn_amount_200);
		amount200Button.setOnClickListener(this);
		sendCodeButton = (Button) findViewById(R.id.send_code);
		sendCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		backButton = (ImageButton) findViewById(R.id.back_btn);
		((TextView) findViewById(R.id.title_text)).setText(getString(R.string.input_code_exchange));
		backButton.setOnClickListener(this);
		codeEdit = (EditText) findViewById(R.id.code);
		// When the preference is empty, the number view is left unchanged and the bind link stays
		// visible.
		SharedPreferences sp = getSharedPreferences("User", MODE_PRIVATE);
		phoneNumber = sp.getString("phone", "");
		if (!phoneNumber.equals("")) {
			phoneView.setText(phoneNumber);
			bindLink.setVisibility(View.GONE);
		}
		// Setting 20 here keeps Integer.parseInt in the submit path from ever receiving the
		// field's initial empty string, even if no amount button was tapped.
		amount = "20";
		// Created once, before any click, and held in a package-visible field that the helper
		// objects given this activity can reach.
		codeTimer = new InputPhoneCountdownTimer(this, 60000L, 1000L);
	}

	@Override
	protected void onResume() {
		// Re-reads the preference on every return to the foreground so a newly bound number
		// replaces the old one; an empty value keeps the previous text and link visibility.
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
		// peekDecorView returns null when the window has no decor view yet, so the keyboard is
		// hidden only when a window token exists; this keeps the soft keyboard from staying up
		// after the screen is left.
		View v = getWindow().peekDecorView();
		if (null != v) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
}

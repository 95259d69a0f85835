/*
 * Keeps all form state in fields and routes every click through one switch. onResume calls
 * showAccount, which reads openid and phone from the User prefs and chooses the bind layout or the
 * withdrawal layout. OpenIdTask, ExchangeCodeTask and AlipayExchangeTask each get their own
 * success runnable and share InputWeixinErrorRunnable, built with 0, 1 or 2 for each request. The
 * amount buttons set the amount string that buildParams sends along with the code.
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
import com.quatevia.task.AlipayExchangeTask;
import com.quatevia.task.ExchangeCodeTask;
import com.quatevia.task.OpenIdTask;
import com.quatevia.utils.DeviceInfo;

import java.net.URLEncoder;

/**
 * 微信提现界面. The WeChat account is bound first (exchange/openid.do, kept in prefs "openid"), then
 * the withdrawal runs like the phone screen with type=5 and the bound account.
 */
public class InputWeixinActivity extends BaseActivity implements View.OnClickListener {
	TextView tipView;
	Button sendCodeButton;
	private View loginLayout;
	private View exchangeLayout;
	EditText weixinEdit;
	private TextView weixinView;
	private TextView phoneView;
	private TextView bindLink;
	private EditText codeEdit;
	private Button[] amountButtons;
	private String openid;
	private String phoneNumber;
	/**
	 * Set to "20" in onCreate and afterwards replaced only by a button tag.
	 */
	private String amount = "";
	InputWeixinCountdownTimer codeTimer;
	OpenIdTask openIdTask;
	ExchangeCodeTask sendCodeTask;
	AlipayExchangeTask withdrawTask;

	private String buildParams() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("imei=").append(DeviceInfo.getDeviceUuid(this));
		// The bound account goes in the alipay parameter, URL-encoded with the platform default
		// charset; the other values are appended raw.
		buffer.append("&alipay=").append(URLEncoder.encode(openid));
		buffer.append("&alipay_amount=").append(amount);
		buffer.append("&code=").append(codeEdit.getText().toString());
		buffer.append("&type=5");
		return buffer.toString();
	}

	/** Shows the bind step until an account is bound, then the withdrawal form. */
	void showAccount() {
		SharedPreferences sp = getSharedPreferences("User", MODE_PRIVATE);
		// An empty string means not bound for both values, and a missing key reads as empty.
		openid = sp.getString("openid", "");
		phoneNumber = sp.getString("phone", "");
		loginLayout.setVisibility(openid.equals("") ? View.VISIBLE : View.GONE);
		exchangeLayout.setVisibility(openid.equals("") ? View.GONE : View.VISIBLE);
		weixinView.setText(openid);
		// With no phone, the phone text and the bind link are left as they were.
		if (!phoneNumber.equals("")) {
			phoneView.setText(phoneNumber);
			bindLink.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		// Cleared on every click, amount buttons included, so the tip only ever refers to the
		// latest action.
		tipView.setText("");
		switch (view.getId()) {
		case R.id.imageButton_back:
			finish();
			break;
		case R.id.tv_weixinlogin:
			if (weixinEdit.getText().toString().trim().equals("")) {
				tipView.setText(getString(R.string.str_weixin_null_tip));
			} else {
				openIdTask = new OpenIdTask(this, "imei=" + DeviceInfo.getDeviceUuid(this) + "&openid="
						+ URLEncoder.encode(weixinEdit.getText().toString().trim()),
						new InputWeixinBindRunnable(this), new InputWeixinErrorRunnable(this, 0));
				openIdTask.execute();
			}
			break;
		case R.id.tv_goBD:
			// The extra intent=input goes to the binding screen; on return, onResume reads the
			// prefs again.
			startActivity(new Intent(this, BDPhoneActivity.class).putExtra("intent", "input"));
			break;
		case R.id.btn_getcode:
			// phoneNumber comes from the last showAccount call, so a phone bound elsewhere only
			// counts after onResume.
			if (phoneNumber.equals("")) {
				tipView.setText(getString(R.string.str_bind_phone_tip));
			} else {
				// The code request sends the full withdrawal params, with whatever the code field
				// holds and the chosen amount.
				sendCodeTask = new ExchangeCodeTask(this, buildParams(), new InputWeixinCodeSentRunnable(this),
						new InputWeixinErrorRunnable(this, 1));
				sendCodeTask.execute();
			}
			break;
		case R.id.btn_exchange_begin:
			if (phoneNumber.equals("")) {
				tipView.setText(getString(R.string.str_bind_phone_tip));
			} else if (codeEdit.getText().toString().equals("")) {
				tipView.setText(getString(R.string.str_bind_phone_code_tip));
			} else if (Integer.parseInt(amount) > Float.parseFloat(getSharedPreferences("User", MODE_PRIVATE).getString("totalmoney", "0"))) {
				tipView.setText(getString(R.string.str_exchange_amount_no));
			} else {
				// Disabled before sending, so a second tap cannot start another withdrawal while
				// this one is running.
				view.setClickable(false);
				withdrawTask = new AlipayExchangeTask(this, buildParams(), new InputWeixinExchangeRunnable(this),
						new InputWeixinErrorRunnable(this, 2));
				withdrawTask.execute();
			}
			break;
		default:
			// An amount button: the chosen one is red and not clickable, the others are restored.
			for (Button button : amountButtons) {
				button.setBackgroundResource(R.drawable.button_light_backgroud);
				button.setTextColor(getResources().getColor(R.color.txt_blue));
				// Only the chosen button stops being clickable, so tapping it again does nothing;
				// choosing another one frees it.
				button.setClickable(button != view);
			}
			// setBackgroundColor replaces the drawable the loop set with plain red.
			view.setBackgroundColor(getResources().getColor(R.color.red));
			((Button) view).setTextColor(getResources().getColor(R.color.txt_white));
			// The tag must hold an integer string, since the balance check parses it with
			// Integer.parseInt.
			amount = (String) view.getTag();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inputweixin);
		((TextView) findViewById(R.id.tv_header)).setText(getString(R.string.weixin_exchange));
		findViewById(R.id.imageButton_back).setOnClickListener(this);
		tipView = (TextView) findViewById(R.id.WithdrawInput_Tip);
		loginLayout = findViewById(R.id.ll_1);
		exchangeLayout = findViewById(R.id.ll_2);
		weixinEdit = (EditText) findViewById(R.id.et_weixin_account);
		findViewById(R.id.tv_weixinlogin).setOnClickListener(this);
		weixinView = (TextView) findViewById(R.id.tv_weixin_account);
		phoneView = (TextView) findViewById(R.id.tv_bdphone);
		bindLink = (TextView) findViewById(R.id.tv_goBD);
		bindLink.setOnClickListener(this);
		codeEdit = (EditText) findViewById(R.id.et_inputcode);
		sendCodeButton = (Button) findViewById(R.id.btn_getcode);
		sendCodeButton.setOnClickListener(this);
		findViewById(R.id.btn_exchange_begin).setOnClickListener(this);
		amountButtons = new Button[] { (Button) findViewById(R.id.btn_money_20), (Button) findViewById(R.id.btn_money_30),
				(Button) findViewById(R.id.btn_money_50), (Button) findViewById(R.id.btn_money_100),
				(Button) findViewById(R.id.btn_money_200) };
		for (Button button : amountButtons) {
			button.setOnClickListener(this);
		}
		// Matches the layout, where 20 is shown as chosen.
		amount = "20";
		// 60 s in 1 s steps; built here but not started here.
		codeTimer = new InputWeixinCountdownTimer(this, 60000L, 1000L);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again so that a phone bound meanwhile shows when the user returns.
		showAccount();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// peekDecorView gives null before any window view exists, so the keyboard is only hidden
		// when there is a window token to pass.
		View v = getWindow().peekDecorView();
		if (null != v) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
}

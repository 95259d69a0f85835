/*
 * Collects an Alipay account, its confirmation, a payee name, a withdrawal amount and an SMS
 * verification code, then sends them in a background task as a query string tagged type=1. A
 * single click handler serves every button. The amount buttons store their value in amount and
 * mark only the selected button unclickable, and submit later reads that flag to tell preset mode
 * from custom mode. Submit checks the fields in a fixed order and shows only the first failing
 * rule in tipView. The bound phone number is read from the "User" preferences in onCreate and
 * again in onResume, so returning from the binding screen picks it up.
 */
package com.quatevia.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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

import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * 输入支付宝页面
 */
public class InputAlipayActivity extends BaseActivity implements OnClickListener {
	private TextView phoneText;
	/**
	 * Link to the phone-binding screen; it is hidden once the preferences hold a non-empty phone
	 * number.
	 */
	private TextView bindPhoneView;
	private EditText alipayAccount;
	private EditText alipayAccountConfirm;
	private EditText payeeName;
	/**
	 * Free-form amount field, visible only while the custom button is selected; its text replaces
	 * amount at submit time.
	 */
	private EditText customAmount;
	private EditText verifyCode;
	private Button submitButton;
	private Button amount20Button;
	private Button amount30Button;
	private Button amount50Button;
	private Button amount100Button;
	private Button amount200Button;
	/**
	 * Its clickable flag doubles as mode state: false means custom mode, so submit reads
	 * customAmount instead of the preset held in amount.
	 */
	private Button customAmountButton;
	Button sendCodeButton;
	
	private ImageButton backButton;
	/**
	 * Bound phone number from the "User" preferences, or "" when none is stored; both sending a
	 * code and submitting require it.
	 */
	private String phone;
	/**
	 * Holds either a preset string such as "20" or, after a custom submit, the raw custom field
	 * text; it is sent as alipay_amount and passed to Integer.parseInt, so it must be all digits
	 * by the time the balance check runs.
	 */
	private String amount = "";
	/**
	 * Shows one validation message at a time and is cleared at the start of each submit or
	 * send-code click.
	 */
	TextView tipView;
	ExchangeCodeTask sendCodeTask;
	AlipayExchangeTask submitTask;
	/**
	 * Created in onCreate with a 60-second span and 1-second ticks, and cancelled in onDestroy.
	 */
	InputAlipayCodeCountdown countDownTimer;
	
	private String buildRequestParams() {
		StringBuffer buffer = new StringBuffer();
		String name = URLEncoder.encode(payeeName.getText().toString());
		String deviceid = DeviceInfo.getDeviceUuid(InputAlipayActivity.this);
		buffer.append("imei=").append(deviceid).append("&alipay=")
				.append(alipayAccount.getText().toString())
				.append("&alipay_name=").append(name).append("&alipay_amount=")
				.append(amount).append("&code=").append(verifyCode.getText().toString()).append("&type=1");// type: 1 普通提现, 2 快速提现
		return buffer.toString();
	}

	@Override
	public void onClick(View v) {
		boolean isAllowed;
		switch (v.getId()) {
		case R.id.WithdrawInput_Submit:
			tipView.setText("");
			// Each else-if below tests one rule, so only the first failure is reported and later
			// fields go unchecked until it is corrected.
			isAllowed = true;
			if (alipayAccount.getText().toString().equals("") || alipayAccount.getText() == null) {
				isAllowed = false;
				tipView.setText(getString(R.string.Input_Alipay_Null_Tip));
			} else if (!(Pattern
					.compile(
							"^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")
					.matcher(alipayAccount.getText().toString()).matches())
					&& !CommonUtil.isPhoneNumber(alipayAccount.getText().toString())) {
				isAllowed = false;
				tipView.setText(getString(R.string.Input_Alipay_Wrong_Tip));
			} else if (alipayAccountConfirm.getText().toString().equals("") || alipayAccountConfirm.getText() == null) {
				isAllowed = false;
				tipView.setText(getString(R.string.Input_Alipay_Confirm_Null_Tip));
			} else if (!alipayAccount.getText().toString()
					.equals(alipayAccountConfirm.getText().toString())) {
				// The confirmation must equal the account exactly, with no trimming, so a trailing
				// space makes the two differ.
				isAllowed = false;
				tipView.setText(getString(R.string.Input_Alipay_Confirm_Error_Tip));
			} else if (payeeName.getText().toString().equals("") || payeeName.getText() == null) {
				isAllowed = false;
				tipView.setText(getString(R.string.Input_Alipay_NameNull_Tip));
			} else if (!CommonUtil.isChinese(payeeName.getText()
					.toString())) {
				isAllowed = false;
				tipView.setText("收款人姓名只能为汉字");
				// The name field is cleared when it contains anything CommonUtil.isChinese
				// rejects, so the user must retype it.
				payeeName.setText("");
			} else if (amount.equals("") && customAmountButton.isClickable()) {
				// Reached only in preset mode, where the custom button is still clickable, while
				// amount is empty.
				isAllowed = false;
				tipView.setText(getString(R.string.Input_Alipay_Amount_Null_Tip));
			} else {
				// In custom mode the field text overwrites amount here, so a rejected custom value
				// stays in amount until a preset button is clicked.
				if (customAmountButton.isClickable() == false) {
					amount = customAmount.getText().toString();
					// Anything but a whole number of up to nine digits (decimals, an empty field) is
					// rejected before Integer.parseInt, and custom amounts must be at least 1000.
					// For example, "1000" passes, while "999", "1000.5" and "" are refused.
					if (!amount.matches("\\d{1,9}")) {
						isAllowed = false;
						tipView.setText(getString(R.string.ButtonCustomAmount_tip));
					} else if (Integer.parseInt(amount) < 1000) {
						isAllowed = false;
						tipView.setText(getString(R.string.Input_Alipay_Custom_Money_Min));
					}
				}
				if (isAllowed) {
					// This runs only if the amount rules passed, so Integer.parseInt sees digits.
					// The amount is compared with the stored "totalmoney" parsed as a float, and a
					// missing key counts as 0. For example, amount 50 against totalmoney "30.5"
					// gives 50 > 30.5, and the request is refused.
					if (Integer.parseInt(amount) > Float.parseFloat(getSharedPreferences("User", MODE_PRIVATE).getString("totalmoney", "0"))) {
						isAllowed = false;
						tipView.setText(getString(R.string.Input_Alipay_Money_Tip));
					} else if(verifyCode.getText() == null || verifyCode.getText().toString().equals("")) {
						isAllowed = false;
						tipView.setText(getString(R.string.Input_Alipay_VerifyCode_Null_Tip));
					} else if(phone == null || phone.equals("")) {
						isAllowed = false;
						tipView.setText(getString(R.string.Input_Alipay_Phone_Null_Tip));
					}
				}
			}
			if (isAllowed) {
				// Submit is disabled before the task starts, so a second tap cannot launch another
				// withdrawal while this one is running.
				findViewById(R.id.WithdrawInput_Submit).setClickable(false);
				// The result callback and the error handler both receive this activity.
				submitTask = new AlipayExchangeTask(InputAlipayActivity.this,buildRequestParams(), new InputAlipayWithdrawResult(InputAlipayActivity.this),new InputAlipayResultHandler(InputAlipayActivity.this));
				submitTask.execute();
			}
			break;
		case R.id.WithdrawActivity_Titlebar_Back:
			finish();
			break;
		// Each preset case works the same way. It highlights its own button in red with white text
		// and resets the other presets to the btn_customer background with gray text. It makes
		// only itself unclickable, re-enables the custom button and hides the custom field. The
		// custom button's own look is never changed by these cases.
		case R.id.WithdrawInput_ButtonTwenty: // 20
			amount = "20";
			amount30Button.setBackgroundResource(R.drawable.btn_customer);
			amount30Button.setTextColor(getResources().getColor(R.color.textview_gray));
			amount20Button.setBackgroundColor(getResources().getColor(R.color.button_red));			
			amount20Button.setTextColor(getResources().getColor(R.color.textview_white));
			amount50Button.setBackgroundResource(R.drawable.btn_customer);
			amount50Button.setTextColor(getResources().getColor(R.color.textview_gray));
			amount100Button.setBackgroundResource(R.drawable.btn_customer);
			amount100Button.setTextColor(getResources().getColor(R.color.textview_gray));
			amount200Button.setBackgroundResource(R.drawable.btn_customer);
			amount200Button.setTextColor(getResources().getColor(R.color.textview_gray));

			amount20Button.setClickable(false);
			amount30Button.setClickable(true);
			amount50Button.setClickable(true);
			amount100Button.setClickable(true);
			amount200Button.setClickable(true);
			customAmountButton.setClickable(true);
			customAmount.setVisibility(View.GONE);
			break;
		case R.id.WithdrawInput_ButtonThirty: // 30
			amount = "30";
			amount20Button.setBackgroundResource(R.drawable.btn_customer);
			amount20Button.setTextColor(getResources().getColor(R.color.textview_gray));
			amount30Button.setBackgroundColor(getResources().getColor(R.color.button_red));
			amount30Button.setTextColor(getResources().getColor(R.color.textview_white));
			amount50Button.setBackgroundResource(R.drawable.btn_customer);
			amount50Button.setTextColor(getResources().getColor(R.color.textview_gray));
			amount100Button.setBackgroundResource(R.drawable.btn_customer);
			amount100Button.setTextColor(getResources().getColor(R.color.textview_gray));
			amount200Button.setBackgroundResource(R.drawable.btn_customer);
			amount200Button.setTextColor(getResources().getColor(R.color.textview_gray));

			amount20Button.setClickable(true);
			amount30Button.setClickable(false);
			amount50Button.setClickable(true);
			amount100Button.setClickable(true);
			amount200Button.setClickable(true);
			customAmountButton.setClickable(true);
			customAmount.setVisibility(View.GONE);
			break;
		case R.id.WithdrawInput_ButtonFifty: // 50
			amount20Button.setBackgroundResource(R.drawable.btn_customer);
			amount20Button.setTextColor(getResources().getColor(R.color.textview_gray));
			amount50Button.setBackgroundColor(getResources().getColor(R.color.button_red));
			amount50Button.setTextColor(getResources().getColor(R.color.textview_white));
			amount30Button.setBackgroundResource(R.drawable.btn_customer);
			amount30Button.setTextColor(getResources().getColor(R.color.textview_gray));
			amount100Button.setBackgroundResource(R.drawable.btn_customer);
			amount100Button.setTextColor(getResources().getColor(R.color.textview_gray));
			amount200Button.setBackgroundResource(R.drawable.btn_customer);
			amount200Button.setTextColor(getResources().getColor(R.color.textview_gray));

			amount20Button.setClickable(true);
			amount30Button.setClickable(true);
			amount50Button.setClickable(false);
			amount100Button.setClickable(true);
			amount200Button.setClickable(true);
			customAmountButton.setClickable(true);
			customAmount.setVisibility(View.GONE);
			amount = "50";
			break;
		case R.id.WithdrawInput_ButtonHundred: // 100
			amount20Button.setBackgroundResource(R.drawable.btn_customer);
			amount20Button.setTextColor(getResources().getColor(R.color.textview_gray));
			amount100Button.setBackgroundColor(getResources().getColor(R.color.button_red));
			amount100Button.setTextColor(getResources().getColor(R.color.textview_white));
			amount30Button.setBackgroundResource(R.drawable.btn_customer);
			amount30Button.setTextColor(getResources().getColor(R.color.textview_gray));
			amount50Button.setBackgroundResource(R.drawable.btn_customer);
			amount50Button.setTextColor(getResources().getColor(R.color.textview_gray));
			amount200Button.setBackgroundResource(R.drawable.btn_customer);
			amount200Button.setTextColor(getResources().getColor(R.color.textview_gray));
			
			amount20Button.setClickable(true);
			amount30Button.setClickable(true);
			amount50Button.setClickable(true);
			amount100Button.setClickable(false);
			amount200Button.setClickable(true);
			customAmountButton.setClickable(true);
			customAmount.setVisibility(View.GONE);
			amount = "100";
			break;
		case R.id.WithdrawInput_ButtonTwoHundred: // 200
			amount20Button.setBackgroundResource(R.drawable.btn_customer);
			amount20Button.setTextColor(getResources().getColor(R.color.textview_gray));
			
			amount200Button.setBackgroundColor(getResources().getColor(R.color.button_red));
			amount200Button.setTextColor(getResources().getColor(R.color.textview_white));
			amount30Button.setBackgroundResource(R.drawable.btn_customer);
			amount30Button.setTextColor(getResources().getColor(R.color.textview_gray));
			amount50Button.setBackgroundResource(R.drawable.btn_customer);
			amount50Button.setTextColor(getResources().getColor(R.color.textview_gray));
			amount100Button.setBackgroundResource(R.drawable.btn_customer);
			amount100Button.setTextColor(getResources().getColor(R.color.textview_gray));

			amount20Button.setClickable(true);
			amount30Button.setClickable(true);
			amount50Button.setClickable(true);
			amount100Button.setClickable(true);
			amount200Button.setClickable(false);
			customAmountButton.setClickable(true);
			customAmount.setVisibility(View.GONE);
			amount = "200";
			break;
		// Choosing custom greys out every preset and makes it clickable again. amount is left as
		// it is and is read from customAmount only at submit time.
		case R.id.WithdrawInput_ButtonCustom: // 自定义
			amount20Button.setBackgroundResource(R.drawable.btn_customer);
			amount20Button.setTextColor(getResources().getColor(R.color.textview_gray));
			amount100Button.setBackgroundResource(R.drawable.btn_customer);
			amount100Button.setTextColor(getResources().getColor(R.color.textview_gray));
			amount30Button.setBackgroundResource(R.drawable.btn_customer);
			amount30Button.setTextColor(getResources().getColor(R.color.textview_gray));
			amount50Button.setBackgroundResource(R.drawable.btn_customer);
			amount50Button.setTextColor(getResources().getColor(R.color.textview_gray));
			amount200Button.setBackgroundResource(R.drawable.btn_customer);
			amount200Button.setTextColor(getResources().getColor(R.color.textview_gray));

			amount20Button.setClickable(true);
			amount30Button.setClickable(true);
			amount50Button.setClickable(true);
			amount100Button.setClickable(true);
			amount200Button.setClickable(true);
			// Making the custom button unclickable is what switches submit into custom mode.
			customAmountButton.setClickable(false);
			customAmount.setVisibility(View.VISIBLE);			
			
			break;
		case R.id.WithdrawInput_SendCode: //发送验证码
			// A code request needs only a phone in a format that CommonUtil.isPhoneNumber accepts;
			// the other fields are sent as they stand, even if empty.
			tipView.setText("");
			isAllowed = true;
			if (phone == null || phone.equals("")) {
				isAllowed = false;
				tipView.setText(getString(R.string.Input_Alipay_Phone_Null_Tip));
				
			} else if(!CommonUtil.isPhoneNumber(phone)) {
				tipView.setText(getString(R.string.Input_Alipay_Phone_WrongFormat_Tip));
				isAllowed = false;
			}
			
			if(isAllowed){
				// buildRequestParams is reused here, so the code request carries the whole current
				// form with type=1.
				sendCodeTask = new ExchangeCodeTask(InputAlipayActivity.this, buildRequestParams(), new InputAlipayCallWaitToast(InputAlipayActivity.this), new InputAlipayErrorHandler(InputAlipayActivity.this));
				sendCodeTask.execute();
			}
			break;
		case R.id.WithdrawInput_BingdingPhoneText:
			// Opens the phone-binding screen with the extra "intent" set to "input"; onResume
			// picks up a newly stored phone when the user comes back.
			Intent intent = new Intent(InputAlipayActivity.this, BDPhoneActivity.class).putExtra("intent", "input");
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_input);
		tipView = (TextView) findViewById(R.id.WithdrawInput_Tip);
		
		bindPhoneView = (TextView) findViewById(R.id.WithdrawInput_BingdingPhoneText);
		bindPhoneView.setOnClickListener(this);
		
		phoneText = (TextView) findViewById(R.id.WithdrawInput_PhoneView);
		alipayAccount = (EditText) findViewById(R.id.WithdrawInput_Account);
		alipayAccountConfirm = (EditText) findViewById(R.id.WithdrawInput_AccountConfirm);
		payeeName = (EditText) findViewById(R.id.WithdrawInput_Name);
		customAmount = (EditText) findViewById(R.id.WithdrawInput_CustomMoney);
		submitButton = (Button) findViewById(R.id.WithdrawInput_Submit);
		amount20Button = (Button) findViewById(R.id.WithdrawInput_ButtonTwenty);
		amount20Button.setOnClickListener(this);
		amount30Button = (Button) findViewById(R.id.WithdrawInput_ButtonThirty);
		amount30Button.setOnClickListener(this);
		amount50Button = (Button) findViewById(R.id.WithdrawInput_ButtonFifty);
		amount50Button.setOnClickListener(this);
		amount100Button = (Button) findViewById(R.id.WithdrawInput_ButtonHundred);
		amount100Button.setOnClickListener(this);
		amount200Button = (Button) findViewById(R.id.WithdrawInput_ButtonTwoHundred);
		amount200Button.setOnClickListener(this);
		customAmountButton = (Button) findViewById(R.id.WithdrawInput_ButtonCustom);
		customAmountButton.setOnClickListener(this);
		sendCodeButton = (Button) findViewById(R.id.WithdrawInput_SendCode); //发送验证码按钮
		sendCodeButton.setOnClickListener(this);
		
		submitButton.setOnClickListener(this);
		backButton = (ImageButton) findViewById(R.id.WithdrawActivity_Titlebar_Back);
		((TextView)findViewById(R.id.WithdrawActivity_Titlebar_Text)).setText(getString(R.string.activity_input_alipay_title));
		backButton.setOnClickListener(this);
		
		verifyCode = (EditText) findViewById(R.id.WithdrawInput_VerifyCode);
		//判断电话号码是否绑定
		phone = getSharedPreferences("User", Context.MODE_PRIVATE).getString("phone", "");
		if(!phone.equals("")){
			phoneText.setText(phone);
			bindPhoneView.setVisibility(View.GONE);
		}
		
		// The default selection is the 20 preset. All amount buttons are still clickable, so
		// submit treats this as preset mode.
		amount = "20";
		// The timer is created here so that onDestroy always has one to cancel; it is not started
		// in this method.
		countDownTimer = new InputAlipayCodeCountdown(this, 60000, 1000);
	}

	@Override
	protected void onDestroy() {
		// The countdown is stopped before the activity is torn down.
		countDownTimer.cancel();
		super.onDestroy();
	}
	
	@Override
	protected void onResume(){
		// Re-reads the phone each time the screen returns, for example from BDPhoneActivity; an
		// empty value leaves the views unchanged.
		super.onResume();
		//判断电话号码是否绑定
		phone = getSharedPreferences("User", Context.MODE_PRIVATE).getString("phone", "");
		if(!phone.equals("")){
			phoneText.setText(phone);
			bindPhoneView.setVisibility(View.GONE);
		}
	}
	//离开页面时收起软键盘
	@Override
	protected void onStop()
	{
	    super.onStop();
	    // The soft keyboard is hidden on leaving. peekDecorView returns null when the window's
	    // views were never created, and the call is then skipped.
	    View view = getWindow().peekDecorView();
	    if (view != null) {
	        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(
	                    Context.INPUT_METHOD_SERVICE);
	        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
	    }
	}
}

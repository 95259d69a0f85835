/*
 * Quick-withdrawal form. It takes an Alipay email account, its confirmation, a Chinese payee name,
 * a preset or custom amount and an SMS code, validates them and sends them in a background task
 * tagged type=2. One click handler serves every button, and the amount buttons store the chosen
 * value in amount and mark only the selected one unclickable, which submit reads as the selection.
 * A custom amount is read from its field at submit time, stripped of line breaks and checked
 * against a 1000 minimum and the stored balance. The bound phone comes from the "User" preferences
 * in onCreate and onResume.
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
 * 输入支付宝界面快速提现
 */
public class InputAlipayQuickActivity extends BaseActivity implements OnClickListener {
	private TextView phoneText;
	/**
	 * Link to the phone-binding screen; it is hidden once a phone number is stored.
	 */
	private TextView bindPhoneView;
	private EditText alipayAccount;
	private EditText alipayAccountConfirm;
	private EditText payeeName;
	/**
	 * Custom amount field, shown only while the custom button is selected and read at submit time.
	 */
	private EditText customAmount;
	private EditText verifyCode;
	private Button submitButton;
	private Button amount20Button;
	private Button amount30Button;
	private Button amount50Button;
	private Button amount100Button;
	private Button amount200Button;
	Button sendCodeButton;
	/**
	 * Unclickable means custom mode; submit checks this flag to decide where the amount comes
	 * from.
	 */
	private Button customAmountButton;
	
	private ImageButton backButton;
	/**
	 * Bound phone from the "User" preferences, or "" when none is stored; both submit and the code
	 * request need it.
	 */
	private String phone;
	/**
	 * A preset string such as "50", or the cleaned custom text after a custom submit; it is sent
	 * as alipay_amount.
	 */
	private String amount = "";
	ExchangeCodeTask sendCodeTask;
	AlipayExchangeTask submitTask;
	/**
	 * Shows only the first failing rule and is cleared at the start of each submit or send-code
	 * click.
	 */
	TextView tipView;
	/**
	 * Built in onCreate with a 60-second span and 1-second ticks, and cancelled in onDestroy.
	 */
	InputAlipayQuickCodeCountdown countDownTimer;
	
	/**
	 * Same body shape as the regular form, but it ends in type=2. Only the payee name is
	 * URL-encoded. For example, amount 50 and code 1234 end the string with
	 * &alipay_amount=50&code=1234&type=2.
	 */
	private String buildRequestParams() {
		StringBuffer buffer = new StringBuffer();
		String name = URLEncoder.encode(payeeName.getText().toString());
		String deviceid = DeviceInfo.getDeviceUuid(InputAlipayQuickActivity.this);
		buffer.append("imei=").append(deviceid).append("&alipay=")
				.append(alipayAccount.getText().toString())
				.append("&alipay_name=").append(name).append("&alipay_amount=")
				.append(amount).append("&code=").append(verifyCode.getText().toString()).append("&type=2");// type: 1 普通提现, 2 快速提现
		return buffer.toString();
	}

	@Override
	public void onClick(View v) {
		boolean isAllowed;
		switch (v.getId()) {
		case R.id.WithdrawInput_Submit:
			tipView.setText("");
			// The first failing rule wins, in this order: account format, confirmation, name,
			// phone, code, then amount.
			isAllowed = true;
			if (!(Pattern
					.compile(
							"^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")
					.matcher(alipayAccount.getText().toString()).matches())) {
				isAllowed = false;
				tipView.setText(getString(R.string.Input_Alipay_Wrong));
			} else if (!alipayAccount.getText().toString()
					.equals(alipayAccountConfirm.getText().toString())) {
				isAllowed = false;
				tipView.setText(getString(R.string.Input_Alipay_Confirm_Error_Tip));
			} else if (payeeName.getText().toString().equals("") || payeeName.getText() == null) {
				isAllowed = false;
				tipView.setText(getString(R.string.Input_Alipay_NameNull_Tip));
			} else if (!CommonUtil.isChinese(payeeName.getText()
					.toString())) {
				// A name that CommonUtil.isChinese rejects is reported and also wiped from the
				// field.
				isAllowed = false;
				tipView.setText("收款人姓名只能为汉字");
				payeeName.setText("");
			} else if(phone == null || phone.equals("")){
				// Phone and code are checked before any amount rule, unlike the balance-first
				// order of the regular form.
				isAllowed = false;
				tipView.setText(getString(R.string.Input_Alipay_Phone_Null_Tip));
			} else if(verifyCode.getText() == null || verifyCode.getText().toString().equals("")) {
				isAllowed = false;
				tipView.setText(getString(R.string.Input_Alipay_VerifyCode_Null_Tip));
			}else if (customAmountButton.isClickable() == false) {
				// In custom mode the field text overwrites amount and stays there until a preset
				// button is clicked.
				amount = customAmount.getText().toString();
				// A decimal point is refused before anything else; for example, "1000.5" stops
				// here.
				if (amount.contains(".")) {
					isAllowed = false;
					tipView.setText(getString(R.string.ButtonCustomAmount_tip));
				} else {
					// Line breaks are removed before the digit check, so "1500\n" is judged as
					// "1500". Spaces are not removed and fail the pattern.
					if(amount.contains("\n")){
						amount = amount.replace("\n", "");
					}
					if(amount.contains("\r")){
						amount = amount.replace("\r", "");
					}
					// A custom amount must be a whole number of up to nine digits, at least 1000 and
					// no more than the stored balance. A missing "totalmoney" counts as 0.
					if (!amount.matches("\\d{1,9}")) {
						// Capping the amount at nine digits keeps Integer.parseInt within int
						// range, since 999999999 is below 2147483647.
						isAllowed = false;
						tipView.setText(getString(R.string.ButtonCustomAmount_tip));
					} else if (Integer.parseInt(amount) < 1000) {
						isAllowed = false;
						tipView.setText(getString(R.string.Input_Alipay_Custom_Money_Min));
					} else if(Integer.parseInt(amount) > Float.parseFloat(getSharedPreferences("User", MODE_PRIVATE).getString("totalmoney", "0"))) {
						isAllowed = false;
						tipView.setText(getString(R.string.Input_Alipay_Money_Tip));
					}

				}
			} else if(Integer.parseInt(amount) > Float.parseFloat(getSharedPreferences("User", MODE_PRIVATE).getString("totalmoney", "0"))) {
				// Preset mode: amount holds a string set by a preset button or by onCreate. For
				// example, preset 200 against totalmoney "150.00" gives 200 > 150.0 and is
				// refused, and a missing key counts as 0.
				isAllowed = false;
				tipView.setText(getString(R.string.Input_Alipay_Money_Tip));
			}
			if (isAllowed) {
				// Disabling submit first stops a second tap from launching another withdrawal
				// while the task runs.
				findViewById(R.id.WithdrawInput_Submit).setClickable(false);
				// The result callback and the error handler are both bound to this activity.
				submitTask = new AlipayExchangeTask(InputAlipayQuickActivity.this,buildRequestParams(), new InputAlipayQuickWithdrawResult(InputAlipayQuickActivity.this),new InputAlipayQuickResultHandler(InputAlipayQuickActivity.this));
				submitTask.execute();
			}
			break;
		case R.id.WithdrawActivity_Titlebar_Back:
			finish();
			break;
		// Each preset case works the same way. It highlights its own button in red with white text
		// and resets the other presets to btn_customer with gray text. It makes only itself
		// unclickable, hides the custom field and re-enables the custom button, whose look is left
		// unchanged.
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
			customAmount.setVisibility(View.GONE);
			customAmountButton.setClickable(true);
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
			customAmount.setVisibility(View.GONE);
			customAmountButton.setClickable(true);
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
			customAmount.setVisibility(View.GONE);
			amount = "50";
			customAmountButton.setClickable(true);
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
			customAmount.setVisibility(View.GONE);
			amount = "100";
			customAmountButton.setClickable(true);
			break;
		case R.id.WithdrawInput_ButtonTwoHundred: // 200
			amount20Button.setBackgroundResource(R.drawable.btn_customer);
			amount20Button.setTextColor(getResources().getColor(R.color.textview_gray));
			amount30Button.setBackgroundResource(R.drawable.btn_customer);
			amount30Button.setTextColor(getResources().getColor(R.color.textview_gray));
			amount50Button.setBackgroundResource(R.drawable.btn_customer);
			amount50Button.setTextColor(getResources().getColor(R.color.textview_gray));
			amount100Button.setBackgroundResource(R.drawable.btn_customer);
			amount100Button.setTextColor(getResources().getColor(R.color.textview_gray));
			amount200Button.setBackgroundColor(getResources().getColor(R.color.button_red));
			amount200Button.setTextColor(getResources().getColor(R.color.textview_white));
			
			amount20Button.setClickable(true);
			amount30Button.setClickable(true);
			amount50Button.setClickable(true);
			amount100Button.setClickable(true);
			amount200Button.setClickable(false);
			customAmount.setVisibility(View.GONE);
			amount = "200";
			customAmountButton.setClickable(true);
			break;
		// Choosing custom greys out all presets and makes them clickable again; amount keeps its
		// old value until the next submit reads customAmount.
		case R.id.WithdrawInput_ButtonCustom: // 自定义
			amount20Button.setBackgroundResource(R.drawable.btn_customer);
			amount20Button.setTextColor(getResources().getColor(R.color.textview_gray));
			amount30Button.setBackgroundResource(R.drawable.btn_customer);
			amount30Button.setTextColor(getResources().getColor(R.color.textview_gray));
			amount50Button.setBackgroundResource(R.drawable.btn_customer);
			amount50Button.setTextColor(getResources().getColor(R.color.textview_gray));
			amount100Button.setBackgroundResource(R.drawable.btn_customer);
			amount100Button.setTextColor(getResources().getColor(R.color.textview_gray));
			amount200Button.setBackgroundResource(R.drawable.btn_customer);
			amount200Button.setTextColor(getResources().getColor(R.color.textview_gray));

			amount20Button.setClickable(true);
			amount30Button.setClickable(true);
			amount50Button.setClickable(true);
			amount100Button.setClickable(true);
			amount200Button.setClickable(true);
			// Making this button unclickable is what puts submit into custom mode.
			customAmountButton.setClickable(false);
			customAmount.setVisibility(View.VISIBLE);
			break;
		case R.id.WithdrawInput_BingdingPhoneText:
			// Opens the phone-binding screen with the extra "intent" set to "input"; onResume
			// shows the new phone when the user returns.
			Intent intent = new Intent(InputAlipayQuickActivity.this, BDPhoneActivity.class).putExtra("intent", "input");
			startActivity(intent);
			break;
		case R.id.WithdrawInput_SendCode: //发送验证码
			// A code request needs only a phone that CommonUtil.isPhoneNumber accepts; the
			// remaining fields go out as they stand, even if empty.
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
				// The request body is the full current form with type=2, the same one the
				// withdrawal task sends.
				sendCodeTask = new ExchangeCodeTask(InputAlipayQuickActivity.this, buildRequestParams(), new InputAlipayQuickCallWaitToast(InputAlipayQuickActivity.this), new InputAlipayQuickErrorHandler(InputAlipayQuickActivity.this));
				sendCodeTask.execute();
			}
			break;
		
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_input_fast);
		tipView = (TextView) findViewById(R.id.WithdrawInput_Tip);
		bindPhoneView = (TextView) findViewById(R.id.WithdrawInput_BingdingPhoneText);
		bindPhoneView.setOnClickListener(this);
		phoneText = (TextView) findViewById(R.id.WithdrawInput_PhoneView);
		alipayAccount = (EditText) findViewById(R.id.WithdrawInput_Account);
		alipayAccountConfirm = (EditText) findViewById(R.id.WithdrawInput_AccountConfirm);
		submitButton = (Button) findViewById(R.id.WithdrawInput_Submit);
		customAmount = (EditText) findViewById(R.id.WithdrawInput_CustomMoney);
		payeeName = (EditText) findViewById(R.id.WithdrawInput_Name);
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
		
		// The default selection is the 20 preset; the custom button is still clickable, so submit
		// runs the preset balance check on "20".
		amount = "20";
		// The timer is created here so that onDestroy always has one to cancel; it is not started
		// in this method.
		countDownTimer = new InputAlipayQuickCodeCountdown(this, 60000, 1000);
	}

	@Override
	protected void onDestroy() {
		// The countdown is stopped before the activity is torn down.
		countDownTimer.cancel();
		super.onDestroy();
	}
	
	@Override
	protected void onResume(){
		// Refreshes the phone whenever the screen returns, for example from BDPhoneActivity; an
		// empty value leaves the views as they were.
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
	    // The keyboard is hidden when leaving the screen; with no decor view yet, peekDecorView
	    // returns null and nothing is done.
	    View view = getWindow().peekDecorView();
	    if (view != null) {
	        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(
	                    Context.INPUT_METHOD_SERVICE);
	        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
	    }
	}
}

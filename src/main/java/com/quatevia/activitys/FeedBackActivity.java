/*
 * Collects a feedback category from a spinner and free text, checks both, and posts them with the
 * device id through SubmitFeedbackTask. The spinner listener receives this activity, while onClick
 * reads typeId, so a category must arrive there before a submit can pass. FeedBackFinishRunnable
 * and FeedBackToastRunnable are handed to the task as its finish and error actions. onStop hides
 * the soft keyboard.
 */
package com.quatevia.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.quatevia.R;
import com.quatevia.utils.DeviceInfo;

import java.net.URLEncoder;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
	private Spinner typeSpinner;
	private EditText opinionEdit;
	private TextView tipText;
	private Button submitButton;
	private String[] typeNames;
	com.quatevia.task.SubmitFeedbackTask submitTask;
	/**
	 * Holds the chosen category id as a string. It starts as "", and the submit check blocks while
	 * it equals "0".
	 */
	String typeId = "";

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.botton_feedback:
			// The checks run in order and stop at the first failure, so the tip shows one message
			// at a time.
			if (typeId.equals("0")) {
				tipText.setVisibility(View.VISIBLE);
				tipText.setText("请选择问题类型");
				return;
			}
			// Rejects only an empty opinion, a single space or a single newline; text such as "ok"
			// passes and hides the tip.
			if (opinionEdit.getText().toString() == null || opinionEdit.getText().toString().equals("") || opinionEdit.getText().toString().equals(" ")
					|| opinionEdit.getText().toString().equals("\n")) {
				tipText.setVisibility(View.VISIBLE);
				tipText.setText("请输入您的宝贵意见");
				return;
			}else{
				tipText.setVisibility(View.GONE);
			}
			
			StringBuffer sb = new StringBuffer();
			// Encodes the opinion as form data, so "a b&c" becomes "a+b%26c" and cannot break the
			// key=value pairs.
			String opText = URLEncoder.encode(opinionEdit.getText().toString());
			sb.append("imei=").append(DeviceInfo.getDeviceUuid(this)).append("&type=").append(typeId).append("&opinion=").append(opText);
			String postStr = sb.toString();
			FeedBackFinishRunnable onFinish = new FeedBackFinishRunnable(this);
			FeedBackToastRunnable onError = new FeedBackToastRunnable(this);
			submitTask = new com.quatevia.task.SubmitFeedbackTask(this, postStr, onFinish, onError);
			submitTask.execute();
			break;
		
		case R.id.topbar_back:
			finish();
			break;
		default:
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		((TextView) findViewById(R.id.topbar_title)).setText(getResources().getString(R.string.string_feedback));
		ImageButton backButton = (ImageButton) findViewById(R.id.topbar_back);
		tipText = (TextView) findViewById(R.id.textView3);
		submitButton = (Button) findViewById(R.id.botton_feedback);
		opinionEdit = (EditText) findViewById(R.id.edit_opinion);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		

		typeSpinner = (Spinner) findViewById(R.id.feedback_spinner_catgory);
		typeNames = getResources().getStringArray(R.array.feedback_questions_type);
		// Each category name is put into the view with id textView3 inside the spinner_text row
		// layout.
		ArrayAdapter<String> aa = new ArrayAdapter<String>(this, R.layout.spinner_text, R.id.textView3, typeNames);
		typeSpinner.setAdapter(aa);
		typeSpinner.setOnItemSelectedListener(new FeedBackSpinnerListener(this));
	}

	protected void onPause() {
		super.onPause();
	};

	@Override
	protected void onStop() {
		super.onStop();
		// peekDecorView returns null while the window has no decor yet; there is then no window
		// token to hide the keyboard from.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}

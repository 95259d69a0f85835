/*
 * Feedback form like FeedBackActivity, but the categories are offered through a SearchBox built
 * from six fixed labels, with voice recognition enabled. FeedBackMenuListener and
 * FeedBackSearchListener receive this activity. typeId starts at "0", which blocks submission in
 * onClick until it changes. A passing submit builds the same imei/type/opinion form string and
 * runs SubmitFeedbackTask with FeedBackSentRunnable and FeedBackErrorToastRunnable.
 */
package com.quatevia.activitys;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quatevia.R;
import com.quatevia.utils.DeviceInfo;
import com.quatevia.views.box.SearchBox;
import com.quatevia.views.box.SearchResult;

import java.net.URLEncoder;
import java.util.ArrayList;

public class FeedBackActivity1 extends BaseActivity implements View.OnClickListener {
	private EditText opinionEdit;
	private TextView tipText;
	private Button submitButton;
	private SearchBox searchBox;
	com.quatevia.task.SubmitFeedbackTask submitTask;
	String typeId = "0";
	ArrayList questionTypes;

	/**
	 * Suppresses lint's API-level warning for this method, which calls String.isEmpty.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.botton_feedback:
			if (typeId.equals("0")) {
				tipText.setVisibility(View.VISIBLE);
				tipText.setText("请选择问题类型");
				return;
			}
			// trim() makes any whitespace-only text fail, so "   " or "\t\n" is rejected along
			// with the empty string.
			if (opinionEdit.getText().toString() == null || opinionEdit.getText().toString().length() == 0 || opinionEdit.getText().toString().trim().isEmpty()
					|| opinionEdit.getText().toString().equals("\n")) {
				tipText.setVisibility(View.VISIBLE);
				tipText.setText("请输入您的宝贵意见");
				return;
			}else{
				tipText.setVisibility(View.GONE);
			}
			StringBuffer sb = new StringBuffer();
			String opText = URLEncoder.encode(opinionEdit.getText().toString());
			sb.append("imei=").append(DeviceInfo.getDeviceUuid(this)).append("&type=").append(typeId).append("&opinion=").append(opText);
			String postStr = sb.toString();
			FeedBackSentRunnable onFinish = new FeedBackSentRunnable(this);
			FeedBackErrorToastRunnable onError = new FeedBackErrorToastRunnable(this);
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
		setContentView(R.layout.activity_feedback1);
		((TextView) findViewById(R.id.topbar_title)).setText(getResources().getString(R.string.string_feedback));
		ImageButton backButton = (ImageButton) findViewById(R.id.topbar_back);
		tipText = (TextView) findViewById(R.id.textView3);
		submitButton = (Button) findViewById(R.id.botton_feedback);
		opinionEdit = (EditText) findViewById(R.id.edit_opinion);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// Labels are added in display order, and the searchables below are created from them in
		// that same order.
		questionTypes = new ArrayList<String>();
		questionTypes.add("系统问题");
		questionTypes.add("提现问题");
		questionTypes.add("邀请问题");
		questionTypes.add("账户问题");
		questionTypes.add("改进问题");
		questionTypes.add("其他问题");
		searchBox = (SearchBox) findViewById(R.id.searchbox);
		searchBox.enableVoiceRecognition(this);
		for (int i = 0; i < questionTypes.size(); i++) {
			// Each label becomes a search option carrying the same history icon.
			SearchResult option = new SearchResult((String) questionTypes.get(i), getResources().getDrawable(R.drawable.ic_history));
			searchBox.addSearchable(option);
		}
		searchBox.setMenuListener(new FeedBackMenuListener(this));
		searchBox.setSearchListener(new FeedBackSearchListener(this));
	}

	protected void onPause() {
		super.onPause();
	};

	@Override
	protected void onStop() {
		// Same keyboard cleanup as in FeedBackActivity: it is skipped while the window has no
		// decor view and so no token.
		super.onStop();
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}

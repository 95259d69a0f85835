/*
 * A borderless, transparent dialog for editing a nickname, laid out from
 * content_dialog_nickchange. The caller sets the text and title, attaches a click listener to the
 * change button, and reads the entered text back with getEditText.
 */
package com.quatevia.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quatevia.R;

public class Nick_Change_Dialog extends Dialog implements DialogInterface {

	private Button btn_change_nick;
	private EditText eText;
	private TextView title;

	public Nick_Change_Dialog(Context context) {
		super(context);
		// The window feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));// 弹出框全透明
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		setContentView(R.layout.content_dialog_nickchange);
		title = (TextView) findViewById(R.id.title);
		btn_change_nick = (Button) findViewById(R.id.btn_change_nick);
		eText = (EditText) findViewById(R.id.edit_text);
	}

	public String getEditText() {
		return eText.getText().toString();
	}

	public void setEditText(String text) {
		eText.setText(text);
	}

	/**
	 * A layout without that button makes this do nothing instead of failing.
	 */
	public void setNickChangeButton(android.view.View.OnClickListener onClickListener) {
		if(btn_change_nick != null) {
			btn_change_nick.setOnClickListener(onClickListener);
		}
	}

	@Override
	public void setTitle(CharSequence text) {
		title.setText(text);
	}

	@Override
	public void show() {
		try {
			super.show();
		} catch (WindowManager.BadTokenException e) {
		}
	}

}

package com.quatevia.views.customprogress;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.quatevia.R;

/**
 * The loading dialog: a spinner and a line of text, not cancelable by touch outside.
 */
public class SpotsDialog extends AlertDialog {

	public SpotsDialog(Context context) {
		super(context);
		// Only touches outside are ignored; the back key still cancels.
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is set in onCreate, after AlertDialog's own setup, so this layout replaces the
		// alert's content.
		setContentView(R.layout.dialog);
	}
}

/*
 * Builds a modal dialog from the dialog_db layout with a title and one OK button whose click
 * handler the caller supplies. The constructor sets up the window and looks up both views, so
 * setTitle and setOkButton can be called right after construction.
 */
package com.quatevia.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.quatevia.R;

public class Dialog_DB extends Dialog implements DialogInterface {

    private Button btn_ok;
    private TextView title;


    public Dialog_DB(Context context) {
        super(context);
        // Must precede setContentView, because window features can't be requested once content has
        // been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps and the back key are both disabled, so the dialog stays until the OK
        // handler or other code dismisses it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dialog_db);

        title = (TextView) findViewById(R.id.tv_title);
        btn_ok = (Button) findViewById(R.id.btn_ok);
    }

    public void setOkButton(View.OnClickListener btnOk) {
        if (btn_ok != null) {
            btn_ok.setOnClickListener(btnOk);
        }
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    @Override
    public void show() {
        try {
            // A BadTokenException, raised when the window token is no longer valid, is ignored and
            // the dialog simply isn't shown.
            super.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

}

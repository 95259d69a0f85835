/*
 * Builds the same titled one-button dialog from the dialog_default layout, but this one the user
 * can dismiss with the back key or by tapping outside it. The OK click handler comes from
 * setOkButton and the title from setTitle, and both work once the constructor has found the views.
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

public class DefaultDialog_Message extends Dialog implements DialogInterface {

    private Button btn_ok;
    private TextView title;


    public DefaultDialog_Message(Context context) {
        super(context);
        // Has to come before setContentView, since window features can't be requested after
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_default);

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
            // A BadTokenException from a window token that is no longer valid, such as after the
            // activity has finished, is swallowed and the dialog stays hidden instead of crashing.
            super.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

}

/*
 * Assembles a modal dialog from the dialog_multi layout. The ButtonType given at construction
 * decides which inflated button row fills the button area, and later calls fill in the title, the
 * content and the button handlers. Content and buttons are appended to their containers, so
 * repeated setMessage, setCustomContent or addCustom_Button calls stack views instead of replacing
 * them. The button setters act only on buttons that the chosen row created and do nothing
 * otherwise.
 */
package com.quatevia.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatevia.R;

public class MultiDialog extends Dialog implements DialogInterface {
    /**
     * The constructor finds these three containers, and the add and set methods then append child
     * views into them.
     */
    private RelativeLayout bottomViewGroup;
    private RelativeLayout buttonViewGroup;
    private RelativeLayout contentViewGroup;

    /**
     * Set by whichever button row the constructor inflates; it stays null when no ButtonType is
     * given.
     */
    private Button btn1;

    private Button btn2;
    private ImageButton image_camera;
    private ImageButton image_gallery;
    // ===================以上是按钮区域===================

    private TextView title;

    /**
     * Window setup comes before setContentView because feature requests fail once content exists,
     * and neither outside taps nor the back key close this dialog.
     */
    public MultiDialog(Context context, ButtonType mButtonType) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dialog_multi);

        title = (TextView) findViewById(R.id.title);
        contentViewGroup = (RelativeLayout) findViewById(R.id.content_layout);
        bottomViewGroup = (RelativeLayout) findViewById(R.id.bottom_layout);
        buttonViewGroup = (RelativeLayout) findViewById(R.id.button_layout);

        // A null type leaves the button area empty
        if (mButtonType != null) {
            // Button_ONE inflates view_dialog_button2, Button_Two inflates view_dialog_button3 and
            // Button_Cancle inflates view_dialog_button1, and only Button_Two also yields btn2.
            switch (mButtonType) {
                case Button_ONE:
                    addOne_Button();
                    break;

                case Button_Two:
                    addTwo_Button();
                    break;

                case Button_Cancle:
                    addCancle_Button();
                    break;
            }
        }
    }

    // ===================以下是按钮区域===================
    private void addCancle_Button() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating against buttonViewGroup with attach set to false gives the row that parent's
        // layout params, and the explicit addView then attaches it exactly once.
        View lay = inflater.inflate(R.layout.view_dialog_button1, buttonViewGroup,
                false);
        buttonViewGroup.addView(lay);

        btn1 = (Button) lay.findViewById(R.id.btn1);
    }

    private void addOne_Button() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View lay = inflater.inflate(R.layout.view_dialog_button2, buttonViewGroup,
                false);
        buttonViewGroup.addView(lay);

        btn1 = (Button) lay.findViewById(R.id.btn1);
    }

    private void addTwo_Button() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View lay = inflater.inflate(R.layout.view_dialog_button3, buttonViewGroup,
                false);
        buttonViewGroup.addView(lay);

        btn1 = (Button) lay.findViewById(R.id.btn1);
        btn2 = (Button) lay.findViewById(R.id.btn2);
    }

    /**
     * Appends after any row the constructor inflated, so with a ButtonType both that row and this
     * view appear.
     */
    public void addCustom_Button(View view) {
        buttonViewGroup.addView(view);
    }

    /**
     * code is a View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setBottomLayoutVisibility(int code) {

        bottomViewGroup.setVisibility(code);
    }

    public void setCameraButton(View.OnClickListener btnOk) {
        if (image_camera != null) {
            image_camera.setOnClickListener(btnOk);
        }
    }

    public void setCustomContent(View view) {
        contentViewGroup.addView(view);
    }

    public void setGalleryButton(View.OnClickListener btnOk) {
        if (image_gallery != null) {
            image_gallery.setOnClickListener(btnOk);
        }
    }

    /**
     * Each call inflates and appends a new message view, so calling it twice shows two messages.
     */
    public void setMessage(String msg) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View lay = inflater.inflate(R.layout.view_dialog_msg, contentViewGroup,
                false);
        contentViewGroup.addView(lay);

        TextView tv = (TextView) lay.findViewById(R.id.tv_msg);
        // The scrolling movement method lets long text scroll inside its own TextView instead of
        // being cut off.
        tv.setMovementMethod(new ScrollingMovementMethod());
        tv.setText(msg);
    }

    /**
     * Does nothing when no ButtonType was given, because btn1 is then never assigned.
     */
    public void setOneButton(View.OnClickListener btnOk) {
        if (btn1 != null) {
            btn1.setOnClickListener(btnOk);
        }
    }

    /**
     * Sets the label and the handler together, and skips both when btn1 doesn't exist.
     */
    public void setOneButton(String string, View.OnClickListener btnOk) {
        if (btn1 != null) {
            btn1.setText(string);
            btn1.setOnClickListener(btnOk);
        }
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    /**
     * Only a Button_Two dialog has btn2, so for the other types this is a no-op.
     */
    public void setTwoButton(View.OnClickListener btnOk) {
        if (btn2 != null) {
            btn2.setOnClickListener(btnOk);
        }
    }

    public void setTwoButton(String string, View.OnClickListener btnOk) {
        if (btn2 != null) {
            btn2.setText(string);
            btn2.setOnClickListener(btnOk);
        }
    }

    @Override
    public void show() {
        try {
            // A BadTokenException, thrown when the window token is no longer valid, is swallowed
            // and the dialog simply stays hidden.
            super.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

}

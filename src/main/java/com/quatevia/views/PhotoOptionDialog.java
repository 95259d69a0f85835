/*
 * A borderless, transparent dialog for choosing a photo source, laid out from
 * content_dialog_photochange. It offers three click targets: a camera area, a gallery button and a
 * photo area. The caller attaches a listener to each and shows the dialog, and a BadTokenException
 * from show is ignored.
 */
package com.quatevia.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevia.R;

public class PhotoOptionDialog extends Dialog implements DialogInterface {

	private LinearLayout ll_photo;
	private LinearLayout ll_camera;

	private ImageButton image_gallery;

	private TextView title;

	public PhotoOptionDialog(Context context) {
		super(context);
		// The window feature is requested before setContentView, which Android requires.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));// 弹出框全透明
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		setContentView(R.layout.content_dialog_photochange);
		title = (TextView) findViewById(R.id.title);
		image_gallery = (ImageButton) findViewById(R.id.image_gallery);
		ll_photo = (LinearLayout) findViewById(R.id.ll_photo);
		ll_camera = (LinearLayout) findViewById(R.id.ll_camera);
	}

	/**
	 * Each setter checks for null, so a layout lacking that view makes the call a no-op.
	 */
	public void setCameraButton(android.view.View.OnClickListener onClickListener) {
		if(ll_camera != null) {
			ll_camera.setOnClickListener(onClickListener);
		}
	}

	public void setGalleryButton(android.view.View.OnClickListener onClickListener) {
		if(image_gallery != null) {
			image_gallery.setOnClickListener(onClickListener);
		}
	}
	
	public void setPhoto_linear(android.view.View.OnClickListener onClickListener) {
		if(ll_photo != null) {
			ll_photo.setOnClickListener(onClickListener);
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

/*
 * Runs the account screen. onCreate only binds views and click targets, and onResume refills them
 * from the User preferences on every return. One onClick serves the top bar, the rows and the
 * buttons of the photo and nickname dialogs. From there it starts the camera (request 1), the
 * gallery (request 2), the nickname request or other screens. onActivityResult turns the picked
 * image into a small square file and saves its path for onResume.
 */
package com.quatevia.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quatevia.R;
import com.quatevia.task.SetNameTask;
import com.quatevia.utils.DeviceInfo;
import com.quatevia.utils.ImageLoaderUtil;
import com.quatevia.views.Nick_Change_Dialog;
import com.quatevia.views.PhotoOptionDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

/**
 * My account: ID, avatar (camera or gallery, kept on the device as "imagephotopath1"), nickname
 * (main/setname.do), level, bound phone and find ID. A change is reported to the caller with
 * result code 1001.
 */
public class MyUserActivity extends BaseActivity implements View.OnClickListener {
	private ImageView photoImage;
	/**
	 * Package-visible, like nickDialog and setNameTask, so the nickname callbacks can reach them.
	 */
	TextView nicknameText;
	private TextView idText;
	private TextView vipText;
	private TextView phoneText;
	private View phoneDot;
	/**
	 * Created anew on each avatar tap; the camera and gallery cases dismiss it, so they rely on
	 * that tap coming first.
	 */
	private PhotoOptionDialog photoDialog;
	Nick_Change_Dialog nickDialog;
	SetNameTask setNameTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myuser);
		((TextView) findViewById(R.id.topbar_title)).setText(getString(R.string.my_account));
		findViewById(R.id.topbar_back).setOnClickListener(this);
		idText = (TextView) findViewById(R.id.tv_user_id);
		photoImage = (ImageView) findViewById(R.id.img_photo);
		nicknameText = (TextView) findViewById(R.id.tv_nickname);
		vipText = (TextView) findViewById(R.id.tv_vip_grade);
		phoneText = (TextView) findViewById(R.id.tv_binding_phone);
		phoneDot = findViewById(R.id.img_repoint_01);
		findViewById(R.id.rl_photo).setOnClickListener(this);
		findViewById(R.id.ll_click).setOnClickListener(this);
		findViewById(R.id.ll_vip).setOnClickListener(this);
		findViewById(R.id.rl_BDPhone).setOnClickListener(this);
		findViewById(R.id.rl_findID).setOnClickListener(this);
	}

	/** Read again on every return, so a phone bound meanwhile shows. */
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences user = getSharedPreferences("User", MODE_PRIVATE);
		idText.setText(user.getString("userid", ""));
		nicknameText.setText(user.getString("nickname", ""));
		// The grade gets an LV prefix, so 3 shows LV3 and a missing grade shows just LV.
		vipText.setText("LV" + user.getString("grade", ""));
		// isbinding decides whether the phone or the unbound text shows; the red dot marks only
		// the unbound state.
		if (user.getBoolean("isbinding", false)) {
			phoneText.setText(user.getString("phone", ""));
			phoneDot.setVisibility(View.GONE);
		} else {
			phoneText.setText(getString(R.string.account_unbound));
			phoneDot.setVisibility(View.VISIBLE);
		}
		// The photo chosen here comes first, else the one the server gave.
		String photo = user.getString("imagephotopath1", user.getString("imagephotopath", ""));
		// When both keys are empty or missing, the bundled default avatar is shown.
		if (!photo.equals("")) {
			ImageLoaderUtil.getInstance(this).displayImage(photo, photoImage, ImageLoaderUtil.avatarOptions);
		} else {
			photoImage.setImageResource(R.drawable.default_avatar);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_back:
			finish();
			break;
		case R.id.rl_photo:
			photoDialog = new PhotoOptionDialog(this);
			photoDialog.setTitle(getString(R.string.account_photo_option));
			photoDialog.setCameraButton(this);
			photoDialog.setPhoto_linear(this);
			photoDialog.setGalleryButton(this);
			photoDialog.show();
			break;
		case R.id.ll_camera:
			photoDialog.dismiss();
			// Request 1 is the camera; onActivityResult reads its small preview bitmap from the
			// "data" extra.
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
			break;
		case R.id.ll_photo:
		case R.id.image_gallery:
			photoDialog.dismiss();
			// Request 2 picks from the gallery; the chosen Uri is read back as a full bitmap.
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
			break;
		case R.id.ll_click:
			nickDialog = new Nick_Change_Dialog(this);
			nickDialog.setTitle(getString(R.string.account_input_nickname));
			nickDialog.setEditText(nicknameText.getText().toString());
			nickDialog.setNickChangeButton(this);
			nickDialog.show();
			break;
		case R.id.btn_change_nick:
			// A blank or spaces-only name is refused before any request.
			if (nickDialog.getEditText().trim().equals("")) {
				Toast.makeText(this, getString(R.string.account_input_nickname_error), Toast.LENGTH_SHORT).show();
			} else {
				// The trimmed name is URL-encoded so spaces and non-ASCII characters survive the
				// query; a space, for example, becomes +.
				String params = "imei=" + DeviceInfo.getDeviceUuid(this) + "&nickname="
						+ URLEncoder.encode(nickDialog.getEditText().trim());
				setNameTask = new SetNameTask(this, params, new MyUserNameSetRunnable(this), new MyUserNameErrorRunnable(this));
				setNameTask.execute();
			}
			break;
		case R.id.ll_vip:
			startActivity(new Intent(this, VipActivity.class));
			break;
		case R.id.rl_BDPhone:
			// The binding screen opens only while no phone is bound; otherwise the row does
			// nothing.
			if (!getSharedPreferences("User", MODE_PRIVATE).getBoolean("isbinding", false)) {
				startActivity(new Intent(this, BDPhoneActivity.class).putExtra("intent", "input"));
			}
			break;
		case R.id.rl_findID:
			startActivity(new Intent(this, FindIDActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * The camera's thumbnail or the gallery picture, cut square and saved in the app's files; a new
	 * name each time, so the image cache doesn't show the old one.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or one with no data intent, leaves the avatar unchanged.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		try {
			// requestCode picks the source: 1 reads the camera extra, and any other code reads the
			// gallery Uri.
			Bitmap photo = requestCode == 1 ? (Bitmap) data.getExtras().get("data")
					: MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
			File file = new File(getFilesDir(), "avatar" + System.currentTimeMillis() + ".png");
			FileOutputStream out = new FileOutputStream(file);
			// extractThumbnail scales and centre-crops to 160 by 160; PNG ignores the quality of
			// 100.
			ThumbnailUtils.extractThumbnail(photo, 160, 160).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			getSharedPreferences("User", MODE_PRIVATE).edit().putString("imagephotopath1", "file://" + file.getAbsolutePath()).commit();
			// 1001 tells the caller the account changed; no Intent data is attached.
			setResult(1001);
		} catch (IOException e) {
			// A failed read or write leaves the saved path and the result code as they were.
			Toast.makeText(this, getString(R.string.account_photo_error), Toast.LENGTH_SHORT).show();
		}
	}
}

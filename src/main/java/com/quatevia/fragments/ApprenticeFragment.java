/*
 * Shows the apprentice page and shares the user's invite link. Data loads through two chained
 * requests. loadApprenticeData starts an ApprenticeIndexTask whose data callback fills the stats
 * labels and then starts a MainCodeTask, whose callback sets shareUrl and the QR image. The
 * callbacks write userid and code_url into the User preferences, and onClick falls back to those
 * values while its own fields are still empty. One onClick serves the share dialog's targets, the
 * copy, details and stats entries, and the invite button.
 */
package com.quatevia.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quatevia.R;
import com.quatevia.activitys.ApprenticeDetailActivity;
import com.quatevia.activitys.DetailWebView;
import com.quatevia.activitys.DiscipleDetailActivity;
import com.quatevia.data.CommonUtil;
import com.quatevia.share.QqShareManager;
import com.quatevia.share.WeChatShareManager;
import com.quatevia.share.WeiboShareManager;
import com.quatevia.task.ApprenticeIndexTask;
import com.quatevia.task.MainCodeTask;
import com.quatevia.utils.DeviceInfo;
import com.quatevia.utils.ImageLoaderUtil;
import com.quatevia.views.RoundImageView;

import java.util.HashMap;

@SuppressLint("NewApi")
public final class ApprenticeFragment extends BaseFragment implements
		OnClickListener {

	/**
	 * All of these labels are filled by ApprenticeDataCallback except codeUrlText, which
	 * ApprenticeLinkCallback sets.
	 */
	TextView totalMoneyText, apprenticeCountText, apprenticePercentText,
			apprenticeMoneyText, subApprenticeCountText,
			subApprenticePercentText, subApprenticeMoneyText, nicknameText,
			idText, codeUrlText;
	private Button inviteButton;
	private Dialog shareDialog;
	ImageView qrImage;
	private RoundImageView avatarImage;

	/**
	 * The stats map from the last ApprenticeIndexTask result. It is null when that result had
	 * none.
	 */
	HashMap data;
	ApprenticeIndexTask apprenticeTask;

	MainCodeTask linkTask;
	/**
	 * The share link and the user id start empty and are filled by the callbacks. onClick refuses
	 * to act until both are non-empty.
	 */
	String shareUrl = "";

	String userId = "";

	/**
	 * Starts the stats request. The link request follows from its data callback, while a failure
	 * goes to EmptyCallback and nothing more is fetched.
	 */
	private void loadApprenticeData() {
		apprenticeTask = new ApprenticeIndexTask(getActivity(),
				buildImeiParams(), new ApprenticeDataCallback(this),
				new EmptyCallback(this));
		apprenticeTask.execute();
	}

	public final void openShareDialog(Context context) {
		showShareDialog(context);
	}

	/**
	 * Builds a new dialog on each call, wires every share target to this fragment's onClick, and
	 * keeps the dialog in shareDialog so a successful share can dismiss it.
	 */
	private void showShareDialog(Context context) {
		View dialog = View
				.inflate(context, R.layout.dialog_share_list,
						null);
		dialog.findViewById(R.id.dialog_share_list_qq).setOnClickListener(this);
		dialog.findViewById(R.id.dialog_share_list_qzone).setOnClickListener(
				this);
		dialog.findViewById(R.id.dialog_share_list_weibo).setOnClickListener(
				this);
		dialog.findViewById(R.id.dialog_share_list_weixin)
				.setOnClickListener(this);
		dialog.findViewById(R.id.dialog_share_list_friend).setOnClickListener(
				this);
		shareDialog = new Dialog(context);
		// A transparent window background, so only the inflated layout shows.
		shareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00));
		// The no-title feature must be requested before setContentView, because the platform
		// rejects feature requests once content is set.
		shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		shareDialog.setContentView(dialog);
		shareDialog.setCancelable(true);
		shareDialog.setCanceledOnTouchOutside(true);
		shareDialog.show();
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The invite button is the share_layout view, so its clicks open the share dialog through
		// onClick. Loading starts here, after the view exists, because the callbacks write into
		// its labels.
		inviteButton.setOnClickListener(this);
		loadApprenticeData();
	}

	@Override
	public final void onClick(View v) {

		// Every click, including the stats and details entries, must pass this gate: both userId
		// and shareUrl have to be non-empty.
		if (userId == null || userId.equals("") || shareUrl == null
				|| shareUrl.equals("")) {
			// Reads "userid" and "code_url" from the same preferences file that the callbacks
			// write.
			userId = getActivity().getSharedPreferences("User",
					Context.MODE_PRIVATE).getString("userid", "");
			shareUrl = getActivity().getSharedPreferences("User",
					Context.MODE_PRIVATE).getString("code_url", "");

			// If a field is still empty after reloading, for example before the first link result
			// has arrived, the click is dropped with no feedback.
			if (userId.equals("") || shareUrl.equals(""))
				return;
		}

		switch (v.getId()) {
		case R.id.dialog_share_list_qq:
			// Each share target first checks that its client app's package is installed. If it is,
			// the target shares userId and shareUrl and closes the dialog. Otherwise it shows a
			// toast and the dialog stays open.
			if (CommonUtil.isAppInstalled(getActivity(), "com.tencent.mobileqq")) {
				QqShareManager.getInstance(getActivity()).shareToQq(userId,
						shareUrl);
				shareDialog.dismiss();
			} else {
				Toast.makeText(getActivity(), "未检测到QQ，请确认手机已安装了QQ客户端",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.dialog_share_list_qzone:
			if (CommonUtil.isAppInstalled(getActivity(), "com.tencent.mobileqq")) {
				QqShareManager.getInstance(getActivity()).shareToQzone(userId,
						shareUrl);
				shareDialog.dismiss();
			} else {
				Toast.makeText(getActivity(), "未检测到QQ，请确认手机已安装了QQ客户端",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.dialog_share_list_weibo:
			if (CommonUtil.isAppInstalled(getActivity(), "com.sina.weibo")) {
				new WeiboShareManager(getActivity()).shareToWeibo(userId,
						shareUrl);
				shareDialog.dismiss();
			} else {
				Toast.makeText(getActivity(), "未检测到微博，请确认手机已安装了新浪微博客户端",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.dialog_share_list_weixin:
			if (CommonUtil.isAppInstalled(getActivity(), "com.tencent.mm")) {
				// 0: share to chat session
				WeChatShareManager.getInstance(getActivity()).shareWebpage(
						0, userId, shareUrl);
				shareDialog.dismiss();
			} else {
				Toast.makeText(getActivity(), "请先安装微信客户端",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.dialog_share_list_friend:
			if (CommonUtil.isAppInstalled(getActivity(), "com.tencent.mm")) {
				// 1: share to timeline
				WeChatShareManager.getInstance(getActivity()).shareWebpage(
						1, userId, shareUrl);
				shareDialog.dismiss();
			} else {
				Toast.makeText(getActivity(), "请先安装微信客户端",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.apprentice_main_copy:
			ClipboardManager c = null;
			// Copying only happens with a network connection. Offline, the click does nothing, not
			// even a toast.
			if (CommonUtil.isNetworkAvailable(getActivity())) {
				c = (ClipboardManager) getActivity().getSystemService(
						Context.CLIPBOARD_SERVICE);
				// The clip carries shareUrl as plain text with no label.
				c.setPrimaryClip(ClipData.newPlainText(null, shareUrl));
				if (c.hasPrimaryClip())
				{
					c.getPrimaryClip().getItemAt(0).getText();
				}
				Toast.makeText(getActivity(), getString(R.string.copy_finish),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.apprentice_details_link:
			Intent link = new Intent(getActivity(), DetailWebView.class);
			link.putExtra("screen_detailurl",
					"http://www.app-site.example/banner/banner_4.html");
			// Started from the activity rather than from the fragment, so the result is delivered
			// to the activity.
			getActivity().startActivityForResult(link, 1002);
			break;
		case R.id.apprentice_stat_layout:
			Intent apprenticeIntent = new Intent(getActivity(),
					ApprenticeDetailActivity.class);
			// Uses request code 1002. BaseFragment reloads when the returning activity's result
			// code is 1002.
			startActivityForResult(apprenticeIntent, 1002);
			break;
		case R.id.sub_apprentice_stat_layout:
			Intent discipleIntent = new Intent(getActivity(),
					DiscipleDetailActivity.class);
			startActivityForResult(discipleIntent, 1002);
			break;
		case R.id.share_layout:
			showShareDialog(getActivity());
			break;
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The page name that BaseFragment.onResume reports to PageTracker.
		this.pageName = "Apprentice";
		View view = View.inflate(getActivity(),
				R.layout.fragment_apprentice, null);

		// Only looked up here. Its listener is set in onActivityCreated.
		inviteButton = (Button) view.findViewById(R.id.share_layout);
		view.findViewById(R.id.apprentice_stat_layout).setOnClickListener(this);
		view.findViewById(R.id.sub_apprentice_stat_layout).setOnClickListener(
				this);

		((TextView) view.findViewById(R.id.apprentice_intro)).setText("每成功邀请一个徒弟可得"
				+ getActivity().getSharedPreferences("User", Context.MODE_PRIVATE).getString("friend_m", "2") +"元");

		totalMoneyText = (TextView) view.findViewById(R.id.apprentice_income);

		apprenticeCountText = (TextView) view.findViewById(R.id.apprentice_now);
		apprenticePercentText = (TextView) view
				.findViewById(R.id.apprentice_ratio);
		apprenticeMoneyText = (TextView) view
				.findViewById(R.id.apprentice_money);

		subApprenticeCountText = (TextView) view
				.findViewById(R.id.sub_apprentice_now);
		subApprenticePercentText = (TextView) view
				.findViewById(R.id.sub_apprentice_ratio);
		subApprenticeMoneyText = (TextView) view
				.findViewById(R.id.sub_apprentice_money);

		nicknameText = (TextView) view.findViewById(R.id.apprentice_nickname);
		idText = (TextView) view.findViewById(R.id.apprentice_masterid);
		codeUrlText = (TextView) view.findViewById(R.id.share_url);
		avatarImage = (RoundImageView) view.findViewById(R.id.apprentice_photo);

		// Copy and details clicks are handled by onClick. The details link is underlined through
		// its paint flags.
		view.findViewById(R.id.apprentice_main_copy).setOnClickListener(this);
		view.findViewById(R.id.apprentice_details_link).setOnClickListener(
				this);
		((TextView) view.findViewById(R.id.apprentice_details_link))
				.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		// 总账户头像
		String headpic = getActivity().getSharedPreferences("User",
				Context.MODE_PRIVATE).getString("imagephotopath1", "");
		// The avatar is loaded only when a path was stored. Otherwise the layout's default image
		// stays.
		if (!headpic.equals(""))
			ImageLoaderUtil.getInstance(getActivity()).displayImage(headpic, avatarImage,
					ImageLoaderUtil.avatarOptions);

		qrImage = (ImageView) view.findViewById(R.id.apprentice_chixu_qr);
		return view;
	}

	/**
	 * Returns imei=<device id> using DeviceInfo. Both requests in this fragment send this same
	 * query.
	 */
	final String buildImeiParams() {
		StringBuffer sb = new StringBuffer();
		sb.append("imei=").append(DeviceInfo.getDeviceUuid(getActivity()));
		return sb.toString();
	}

	@Override
	protected final void loadData() {
		loadApprenticeData();
	}

	@Override
	public final void onPause() {
		// Cancels the stats request if one exists and is not already cancelled, before the base
		// pause runs.
		if (apprenticeTask != null && !apprenticeTask.isCancelled()) {
			apprenticeTask.cancel(true);
		}
		super.onPause();
	}
}

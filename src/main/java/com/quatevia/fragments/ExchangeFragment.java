/*
 * Shows the balance and the payout channels the user can withdraw to. fetchInfo starts an
 * ExchangeInfoTask whose data callback locks or unlocks each channel, shows the balance and stores
 * state and stateMessage. A click on an unlocked channel must then pass checkExchangeAllowed and a
 * balance threshold of 20 before the matching input activity opens; otherwise a tip dialog
 * appears. Info is fetched when the activity is created, when BaseFragment calls loadData, and
 * after every activity result.
 */
package com.quatevia.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quatevia.R;
import com.quatevia.activitys.ExchangeRecordsActivity;
import com.quatevia.activitys.InputAlipayActivity;
import com.quatevia.activitys.InputAlipayQuickActivity;
import com.quatevia.activitys.InputPhoneActivity;
import com.quatevia.activitys.InputQQActivity;
import com.quatevia.activitys.InputWeixinActivity;
import com.quatevia.activitys.MainActivity;
import com.quatevia.data.CommonUtil;
import com.quatevia.task.ExchangeInfoTask;
import com.quatevia.utils.DeviceInfo;

import java.util.HashMap;

public final class ExchangeFragment extends BaseFragment implements OnClickListener {

	/**
	 * Holds the balance text taken from the info account value. onClick parses it back to compare
	 * it against 20.
	 */
	TextView balanceText;
	RelativeLayout weixinLayout, alipayFastLayout, phoneLayout, alipayLayout,
			qqLayout;
	private Dialog tipDialog;
	private Button confirmButton;
	ImageView weixinLockIcon, alipayFastLockIcon, phoneLockIcon,
			alipayLockIcon, qqLockIcon;

	ExchangeInfoTask infoTask;
	HashMap info;

	/**
	 * The server's user state and its message, where only state 1 allows an exchange. Both start
	 * empty and are cleared before each refetch that follows an activity result.
	 */
	String state = "", stateMessage = "";

	/**
	 * Builds a new dialog on each call. Its confirm button is routed through onClick, which
	 * dismisses the dialog.
	 */
	private void showTipDialog() {
		View layout = View.inflate(getActivity(),
				R.layout.dialog_exchange_tip_align_parent, null);
		confirmButton = (Button) layout
				.findViewById(R.id.dialog_exchange_record_confirm);
		confirmButton.setOnClickListener(this);

		tipDialog = new Dialog(getActivity());
		// app drawable resource used as the dialog background
		tipDialog.getWindow().setBackgroundDrawableResource(
				2130837566);
		tipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		tipDialog.setContentView(layout);
		tipDialog.setCancelable(true);
		tipDialog.setCanceledOnTouchOutside(true);
		tipDialog.show();
	}

	/**
	 * The query is imei=<device id>. The task field is replaced before execute so the callbacks
	 * read the new task's info or message.
	 */
	private void fetchInfo() {

		FragmentActivity activity = getActivity();
		StringBuffer sb = new StringBuffer();
		sb.append("imei=")
				.append(DeviceInfo.getDeviceUuid(getActivity()));
		String params = sb.toString();
		ExchangeDataCallback dataCallback = new ExchangeDataCallback(this);
		ExchangeErrorCallback errorCallback = new ExchangeErrorCallback(this);
		infoTask = new ExchangeInfoTask(activity, params, dataCallback, errorCallback);
		infoTask.execute();
	}

	/**
	 * The checks run in order, and the first failure shows a toast and returns false: no network,
	 * then a state other than 1, then a stored User status of 2. For example, state 1 with status
	 * 0 returns true, while state 1 with status 2 shows the withdraw warning.
	 */
	private boolean checkExchangeAllowed() {
		// 先检查网络状态
		if (!CommonUtil.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "当前无网络连接", Toast.LENGTH_SHORT).show();
			return false;
		}

		// 验证用户状态是否合法, 非法状态提示用户
		if (state == null || !state.equals("1")) {
			// An empty message usually means info has not arrived yet; it and a missing message
			// show a generic "busy" toast instead.
			if (stateMessage == null || stateMessage.equals("")) {
				Toast.makeText(getActivity(), "网络繁忙请求数据缓慢", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(getActivity(), stateMessage, Toast.LENGTH_SHORT)
						.show();
			}
			return false;
		} else {
			// An absent status defaults to empty, which passes.
			String status = getActivity().getSharedPreferences("User",
					Context.MODE_PRIVATE).getString("status", "");
			if (status.equals("2")) {
				Toast.makeText(getActivity(),
						getString(R.string.withdraw_warn_0000),
						Toast.LENGTH_SHORT).show();
				return false;
			} else { // 正常跳转
				return true;
			}
		}
	}

	@Override
	protected final void loadData() {
		fetchInfo();
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The first load. The view and all channel rows exist by now, which the data callback
		// relies on.
		fetchInfo();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Clearing state first makes checkExchangeAllowed refuse with the busy toast until the new
		// info arrives.
		state = "";
		stateMessage = "";
		// 每次返回后都自动获取兑换情况
		fetchInfo();
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// The confirm button of the tip dialog closes it and opens MainActivity with tab 1.
		case R.id.dialog_exchange_record_confirm:
			tipDialog.dismiss();
			Intent i = new Intent(getActivity(), MainActivity.class);
			i.putExtra("tab", 1);
			startActivity(i);
			break;
		case R.id.exchange_records:
			startActivity(new Intent(getActivity(), ExchangeRecordsActivity.class));
			break;
		case R.id.weixin_layout:
			if (checkExchangeAllowed()) {
				// The balance is read back from the label. At 20 or more the input activity opens
				// with request code 1002; below that, for example at 19.5, the tip dialog shows
				// instead. The other four channels repeat this with their own activities.
				if (Float.parseFloat(balanceText.getText().toString()) >= 20.0F) {
					Intent intent = new Intent(getActivity(),
							InputWeixinActivity.class);
					startActivityForResult(intent, 1002);
				} else {
					showTipDialog();
				}
			}
			break;
		case R.id.alipay_fast_layout:
			if (checkExchangeAllowed()) {
				if (Float.parseFloat(balanceText.getText().toString()) >= 20.0F) {
					Intent intent = new Intent(getActivity(),
							InputAlipayQuickActivity.class);
					startActivityForResult(intent, 1002);
				} else {
					showTipDialog();
				}
			}
			break;
		case R.id.phone_layout:
			if (checkExchangeAllowed()) {
				if (Float.parseFloat(balanceText.getText().toString()) >= 20.0F) {
					Intent intent = new Intent(getActivity(),
							InputPhoneActivity.class);
					startActivityForResult(intent, 1002);
				} else {
					showTipDialog();
				}
			}
			break;
		case R.id.alipay_layout:
			if (checkExchangeAllowed()) {
				if (Float.parseFloat(balanceText.getText().toString()) >= 20.0F) {
					Intent intent = new Intent(getActivity(),
							InputAlipayActivity.class);
					startActivityForResult(intent, 1002);
				} else {
					showTipDialog();
				}
			}
			break;
		case R.id.qq_layout:
			if (checkExchangeAllowed()) {
				if (Float.parseFloat(balanceText.getText().toString()) >= 20.0F) {
					Intent intent = new Intent(getActivity(), InputQQActivity.class);
					startActivityForResult(intent, 1002);
				} else {
					showTipDialog();
				}
			}
			break;
		}

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The page name that BaseFragment.onResume reports to PageTracker.
		this.pageName = "Exchange";
		
		View view = View.inflate(getActivity(),
				R.layout.fragment_exchange, null);

		weixinLockIcon = (ImageView) view.findViewById(R.id.weixin_lock_icon);
		alipayFastLockIcon = (ImageView) view
				.findViewById(R.id.alipay_fast_lock_icon);
		phoneLockIcon = (ImageView) view.findViewById(R.id.phone_lock_icon);
		alipayLockIcon = (ImageView) view.findViewById(R.id.alipay_lock_icon);
		qqLockIcon = (ImageView) view.findViewById(R.id.qq_lock_icon);

		// The channel rows get no listener here. ExchangeDataCallback assigns this fragment or
		// null once info arrives.
		weixinLayout = (RelativeLayout) view.findViewById(R.id.weixin_layout);
		alipayFastLayout = (RelativeLayout) view
				.findViewById(R.id.alipay_fast_layout);
		phoneLayout = (RelativeLayout) view.findViewById(R.id.phone_layout);
		qqLayout = (RelativeLayout) view.findViewById(R.id.qq_layout);
		alipayLayout = (RelativeLayout) view.findViewById(R.id.alipay_layout);

		balanceText = (TextView) view.findViewById(R.id.balance);

		// The records entry uses its own listener, which opens ExchangeRecordsActivity.
		view.findViewById(R.id.exchange_records).setOnClickListener(
				new ExchangeRecordsClickListener(this));

		return view;
	}
}

/*
 * Home screen fragment showing the user's avatar, nickname and income figures, tiles that each
 * open another activity, and an auto-scrolling banner carousel with page dots. onCreateView binds
 * the views and shows any stored avatar. onActivityCreated sends a device-plus-user alias when a
 * user id is stored, wires the tile clicks, starts the user-info request and then tries to build
 * the banners. Banners come from CommonUtil.getBanners; when that list is empty, retryTask is
 * posted on a new retryHandler instead. The helper listeners, handlers and tasks in this package
 * read and write its package-private fields directly, so those fields are shared state.
 */
package com.quatevia.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.TagAliasCallback;

import com.quatevia.R;
import com.quatevia.activitys.DayworkActivity;
import com.quatevia.activitys.InactiveIncomingActivity;
import com.quatevia.activitys.IncomingListActivity;
import com.quatevia.activitys.JFQActivity;
import com.quatevia.activitys.LotteryActivity;
import com.quatevia.activitys.MyUserActivity;
import com.quatevia.activitys.NoticeActivity;
import com.quatevia.activitys.VipActivity;
import com.quatevia.data.BannerItem;
import com.quatevia.data.CommonUtil;
import com.quatevia.lock.loader.BannerListLoader;
import com.quatevia.task.UserInfoTask;
import com.quatevia.utils.DeviceInfo;
import com.quatevia.utils.ImageLoaderUtil;
import com.quatevia.utils.Logger;
import com.quatevia.views.ProgressManager;
import com.quatevia.views.RiseNumberTextView;
import com.quatevia.views.RoundImageView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("HandlerLeak")
public final class IncomingFragment extends BaseFragment implements
		View.OnClickListener {

	RoundImageView avatarView;
	private ImageView vipView;
	TextView nicknameView;
	TextView gradeView;
	
	private RelativeLayout jfqLayout;
	private RelativeLayout lotteryLayout;
	private RelativeLayout dayworkLayout;
	private RelativeLayout incomingListLayout;
	private RelativeLayout inactiveIncomingLayout;
	private RelativeLayout noticeLayout;
	RiseNumberTextView amountView;
	TextView todayIncomeView, totalIncomeView;

	private LinearLayout dotsLayout;
	/**
	 * One ImageView per banner, in the same order as banners; its size also sets how many dots
	 * initDots takes from dotsLayout.
	 */
	List bannerViews;
	/**
	 * Built once by initDots; the single disabled dot marks the current banner page.
	 */
	ImageView[] dots;
	int currentDot;

	final Handler userHandler = new AliasHandler(this);
	HashMap userInfo;
	final TagAliasCallback aliasCallback = new AliasCallback(this);
	ViewPager bannerPager;
	PageSelectListener callback;
	/**
	 * Starts at 300, the same item bannerPager is first set to; BannerScrollTask sends it to
	 * pageHandler and increments it on each scroll tick.
	 */
	int pageIndex = 300;
	final Handler pageHandler = new PageSwitchHandler(this);
	/**
	 * Set to false whenever a stored avatar path is handed to the image loader.
	 */
	boolean avatarPending = true;
	/**
	 * Becomes true only when onActivityCreated finds a non-empty stored userid.
	 */
	boolean loggedIn = false;

	final Handler loadHandler = new RefreshHandler(this);
	Runnable retryTask = new DelayedPollTask(this);
	Handler retryHandler;
	/**
	 * When true, the next BannerScrollTask tick clears it and leaves the page unchanged.
	 */
	boolean skipNextScroll = false;
	private SimpleImageLoadingListener bannerLoadingListener = new BannerLoadingListener(this);
	/**
	 * Raw list of BannerItem; null or empty means the carousel has not been built, which is what
	 * onBecomeVisible checks.
	 */
	ArrayList banners;
	Runnable scrollTask = new BannerScrollTask(this);
	/**
	 * Created once, on the first successful banner build, which also posts the first scrollTask
	 * run.
	 */
	Handler scrollHandler;
	ProgressManager progressManager;

	/**
	 * Builds the alias as the trimmed device UUID followed by the user id; UUID "abc " and id "42"
	 * give "abc42". It sends that alias to userHandler as message 1001.
	 */
	@SuppressWarnings("unchecked")
	final void postUserInfo(String userId) {
		String alias = new StringBuilder(DeviceInfo.getDeviceUuid(getActivity())
				.trim()).append(userId).toString();
		userHandler.sendMessage(userHandler.obtainMessage(1001, alias));
	}

	// Moves the disabled (highlighted) dot to the selected banner page.
	static void setCurrentDot(IncomingFragment fragment, int position) {
		// Ignores positions outside 0..bannerViews.size()-1 and the dot that is already current.
		// With 4 banners, a position of 4 or -1 changes nothing.
		if (position >= 0 && position <= fragment.bannerViews.size() - 1
				&& fragment.currentDot != position) {
			fragment.dots[position].setEnabled(false);
			fragment.dots[fragment.currentDot].setEnabled(true);
			fragment.currentDot = position;
		}
	}

	/**
	 * Runs only while dots is null, so the array is built once per fragment instance. It needs
	 * dotsLayout to hold at least bannerViews.size() children. Every dot starts enabled and
	 * visible, tagged with its index; then dot 0 is disabled to mark the first page.
	 */
	private void initDots() {
		if (dots == null) {
			dots = new ImageView[bannerViews.size()];
			for (int i = 0; i < bannerViews.size(); i++) {
				dots[i] = (ImageView) dotsLayout.getChildAt(i);
				dots[i].setEnabled(true);
				dots[i].setTag(Integer.valueOf(i));
				dots[i].setVisibility(View.VISIBLE);
			}
			currentDot = 0;
			dots[currentDot].setEnabled(false);
		}
	}

	/**
	 * Latest user-info request; IncomingErrorTask reads its message, and onDestroy cancels it.
	 */
	UserInfoTask refreshTask;

	/**
	 * Shows the progress dialog, creating it on first use. Starts a UserInfoTask with params
	 * "imei=<device UUID>". UserInfoLoader receives success and IncomingErrorTask receives
	 * failure; the failure path also dismisses the dialog.
	 */
	private void refreshData() {
		if (progressManager == null) {
			progressManager = new ProgressManager(getActivity());
		}
		progressManager.showDialog();

		FragmentActivity activity = getActivity();
		StringBuffer sb = new StringBuffer();
		sb.append("imei=").append(DeviceInfo.getDeviceUuid(getActivity()));
		String params = sb.toString();

		UserInfoLoader dataCallback = new UserInfoLoader(this);
		IncomingErrorTask errorCallback = new IncomingErrorTask(this);

		refreshTask = new UserInfoTask(activity, params, dataCallback, errorCallback);
		refreshTask.execute();
	}

	/**
	 * Starts a new user-info request and a BannerListLoader. The carousel itself is only built in
	 * onBecomeVisible, from what CommonUtil.getBanners returns.
	 */
	@Override
	protected final void loadData() {
		refreshData();

		new BannerListLoader(getActivity()).load();
	}

	public final void onBecomeVisible() {
		// Skips everything once banners holds items, so the carousel is built at most once while
		// banners stays non-empty.
		if (banners == null || banners.size() <= 0) {

			banners = CommonUtil.getBanners(getActivity());

			// With items, any pending retry is stopped first. Then one placeholder ImageView is
			// created per banner, and an image load is started for each banner that has an image
			// URL.
			if (banners.size() > 0) {
				if (retryHandler != null) {
					retryHandler.removeCallbacks(retryTask);
					retryHandler = null;
				}

				if (bannerViews == null) {
					bannerViews = new ArrayList();
				}
				for (int i = 0; i < banners.size(); i++) {
					ImageView ii = new ImageView(getActivity());
					ii.setScaleType(ScaleType.FIT_XY);
					ii.setImageResource(R.drawable.banner_default);
					bannerViews.add(ii);
					Logger.log("bannerlistimage:"
							+ ((BannerItem) banners.get(i)).getImage());
					// A null or empty image URL keeps the banner_default placeholder.
					if (((BannerItem) banners.get(i)).getImage() != null
							&& !((BannerItem) banners.get(i)).getImage()
									.equals("")) {
						ImageLoaderUtil.requestExtImageLoader(getActivity())
								.displayImage(
										((BannerItem) banners.get(i)).getImage(),
										ii, ImageLoaderUtil.bannerOptions,
										bannerLoadingListener);
					}
				}

				// The pager opens on item 300, the same value pageIndex starts from, so the first
				// scroll tick continues from the shown position.
				bannerPager.setAdapter(new BannerPagerAdapter(this));
				bannerPager.setOnPageChangeListener(new BannerPageListener(this));
				bannerPager.setCurrentItem(300);
				bannerPager.setOnTouchListener(new TouchFlagListener(this));
				// The null check keeps a second build from starting another scroll loop; the run
				// posted here reposts itself every 3000 ms.
				if (scrollHandler == null) {
					scrollHandler = new Handler();
					scrollHandler.post(scrollTask);
				}
				// Must come after bannerViews is filled, because the dot count is taken from its
				// size.
				initDots();
			} else {
				Logger.log("bannerlist:" + banners.size());
				// With no banners yet, retryTask is posted once on a new retryHandler; later calls
				// leave an existing retryHandler alone.
				if (retryHandler == null) {
					retryHandler = new Handler();
					retryHandler.post(retryTask);
				}
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		SharedPreferences preferences = getActivity().getSharedPreferences(
				"User", Context.MODE_PRIVATE);
		String userid = preferences.getString("userid", "");
		// An empty stored userid skips the alias and leaves loggedIn false.
		if (!userid.equals("")) {
			postUserInfo(userid);
			loggedIn = true;
		}

		lotteryLayout.setOnClickListener(this);
		dayworkLayout.setOnClickListener(this);
		inactiveIncomingLayout.setOnClickListener(this);
		incomingListLayout.setOnClickListener(this);
		jfqLayout.setOnClickListener(this);
		noticeLayout.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		vipView.setOnClickListener(this);

		// Each call replaces refreshTask, so onDestroy cancels only the latest request.
		refreshData();

		onBecomeVisible();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Keyed on resultCode, not requestCode. An empty avatar path falls back to default_avatar,
		// and an empty nickname leaves the current text as it is.
		if (resultCode == 1001) {
			SharedPreferences preferences = getActivity()
					.getSharedPreferences("User", Context.MODE_PRIVATE);
			String imagePath = preferences.getString("imagephotopath1", "");
			if (!imagePath.equals("")) {
				avatarPending = false;
				ImageLoaderUtil.requestExtImageLoader(getActivity())
						.displayImage(imagePath, avatarView,
								ImageLoaderUtil.avatarOptions);
			} else {
				avatarView.setImageResource(R.drawable.default_avatar);
			}
			String nickname = preferences.getString("nickname", "");
			if (!nickname.equals("")) {
				nicknameView.setText(nickname);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A hosting activity that does not implement PageSelectListener makes this cast throw
		// ClassCastException.
		callback = (PageSelectListener) activity;
	}

	@Override
	public void onClick(View v) {

		// Each tile opens its activity with request code 1002; the avatar uses 10001. Clicks on
		// any other view id do nothing.
		switch (v.getId()) {

		case R.id.incoming_jfq:
			startActivityForResult(new Intent(getActivity(), JFQActivity.class),
					1002);
			break;
		case R.id.incoming_group:
			startActivityForResult(new Intent(getActivity(),
					LotteryActivity.class), 1002);
			break;
		case R.id.incoming_member:
			startActivityForResult(new Intent(getActivity(),
					DayworkActivity.class), 1002);
			break;
		case R.id.incoming_list:
			startActivityForResult(new Intent(getActivity(),
					IncomingListActivity.class), 1002);
			break;
		case R.id.incoming_inactive:
			startActivityForResult(new Intent(getActivity(), InactiveIncomingActivity.class),
					1002);
			break;
		case R.id.incoming_notice:
			startActivityForResult(new Intent(getActivity(), NoticeActivity.class),
					1002);
			break;
		case R.id.incoming_avatar:
			startActivityForResult(
					new Intent(getActivity(), MyUserActivity.class), 10001);
			break;
		case R.id.incvip_layout:
			startActivityForResult(new Intent(getActivity(), VipActivity.class),
					1002);
			break;

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The avatar is set from imagephotopath1 here, before the text views are bound. Each call
		// also replaces bannerViews with a new empty list.
		pageName = "Incoming";
		View view = View.inflate(getActivity(), R.layout.fragment_incoming,
				null);
		jfqLayout = (RelativeLayout) view.findViewById(R.id.incoming_jfq);
		lotteryLayout = (RelativeLayout) view.findViewById(R.id.incoming_group);
		dayworkLayout = (RelativeLayout) view
				.findViewById(R.id.incoming_member);
		incomingListLayout = (RelativeLayout) view
				.findViewById(R.id.incoming_list);
		noticeLayout = (RelativeLayout) view.findViewById(R.id.incoming_notice);
		inactiveIncomingLayout = (RelativeLayout) view
				.findViewById(R.id.incoming_inactive);
		avatarView = (RoundImageView) view.findViewById(R.id.incoming_avatar);
		vipView = (ImageView) view.findViewById(R.id.incvip_layout);
		gradeView = (TextView) view.findViewById(R.id.incoming_vip);
		SharedPreferences preferences = getActivity().getSharedPreferences(
				"User", Context.MODE_PRIVATE);
		String imagePath = preferences.getString("imagephotopath1", "");
		if (!imagePath.equals("")) {
			avatarPending = false;
			ImageLoaderUtil.requestExtImageLoader(getActivity())
					.displayImage(imagePath, avatarView,
							ImageLoaderUtil.avatarOptions);
		} else {
			avatarView.setImageResource(R.drawable.default_avatar);
		}
		nicknameView = (TextView) view.findViewById(R.id.incoming_nickname);
		amountView = (RiseNumberTextView) view
				.findViewById(R.id.incoming_amount);
		todayIncomeView = (TextView) view.findViewById(R.id.incoming_pending);
		totalIncomeView = (TextView) view.findViewById(R.id.incoming_second);
		bannerViews = new ArrayList();
		bannerPager = (ViewPager) view.findViewById(R.id.incoming_pager);
		dotsLayout = (LinearLayout) view.findViewById(R.id.Page_Dots);

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.log("INCOMING_destroy");
		// Dismisses and drops the dialog, cancels the user-info task and removes any pending
		// retryTask.
		if (progressManager != null) {
			progressManager.dissMiss();
			progressManager = null;
		}
		refreshTask.cancel(true);
		if (retryHandler != null) {
			retryHandler.removeCallbacks(retryTask);
			retryHandler = null;
		}
	}
}

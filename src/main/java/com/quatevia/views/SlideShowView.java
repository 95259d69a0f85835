/*
 * Shows a banner carousel of network images with a row of dots under it. The constructor sets up
 * the shared ImageLoader, starts a GetListTask that fills imageUrls and then runs initUI on the
 * main thread, and starts a timer. initUI builds one ImageView and one dot per URL and wires the
 * ViewPager, adapter and page listener. Every four seconds SlideShowTask advances currentItem on
 * the timer thread under the viewPager lock, and handler moves the pager on the main thread.
 * MyPageChangeListener keeps currentItem and the dots in step with the page shown, wraps around at
 * the ends after a drag, and the timer stops on detach and restarts on reattach.
 */
package com.quatevia.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quatevia.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 轮播图视图组件
 */
@SuppressLint("HandlerLeak")
public class SlideShowView extends FrameLayout {

	// 使用universal-image-loader插件读取网络图片
	ImageLoader imageLoader = ImageLoader.getInstance();

	// 轮播banner的数据
	List imageViewsList;
	// 轮播banner的小圆点视图列表
	List dotViewsList;

	// 自动轮播启用开关
	private static final boolean isAutoPlay = true;
	// 自动轮播的定时器
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Null until initUI runs; it is also the lock that guards currentItem.
	 */
	ViewPager viewPager;

	// 当前轮播页
	int currentItem = 0;

	/**
	 * Made with no Looper argument, it binds to the constructing thread, which for a view is the
	 * main thread, so the timer's page change lands where the ViewPager may be touched.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// The message carries nothing; the page comes from currentItem as it is when the
			// message is handled.
			viewPager.setCurrentItem(currentItem);
		}
	};
	Context context;
	String[] imageUrls;

	public SlideShowView(Context context) {
		this(context, null);
	}

	public SlideShowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// 加载 UniversalImageLoader
		initImageLoader(context);

		initData();

		// 开始自动翻页
		startPlay();
	}

	/**
	 * 填充ViewPager的数据适配器
	 */
	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViewsList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) imageViewsList.get(arg1));
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			// initUI stores the URL in the view's tag; concatenating with "" turns a null tag into
			// the text "null".
			ImageView imageView = (ImageView) imageViewsList.get(arg1);
			String url = imageView.getTag() + "";
			imageLoader.displayImage(url, imageView);

			((ViewPager) arg0).addView((View) imageViewsList.get(arg1));
			return imageViewsList.get(arg1);
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

	}

	/**
	 * ViewPager的监听器 当ViewPaher中页面的状态发生改变时调用
	 */
	private static class MyPageChangeListener implements
			ViewPager.OnPageChangeListener {
		/**
		 * Shadows the outer constant. It is set false on drag and true on settle, so it stays
		 * false at IDLE only when a drag ended without settling, as when the first or last page is
		 * pulled past its edge.
		 */
		boolean isAutoPlay = false;
		final SlideShowView owner;

		MyPageChangeListener(SlideShowView owner) {
			this.owner = owner;
		}

		public void onPageScrollStateChanged(int arg0) {
			switch (arg0) {
			case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动中
				isAutoPlay = false;
				break;
			case ViewPager.SCROLL_STATE_SETTLING:// 界面切换中
				isAutoPlay = true;
				break;
			case ViewPager.SCROLL_STATE_IDLE:// 滑动结束，即切换完毕或者加载完毕
				// 当前为最后一张，此时从右向左滑，则切换到第一张
				if (owner.viewPager.getCurrentItem() == owner.viewPager.getAdapter()
						.getCount() - 1 && !isAutoPlay) {
					owner.viewPager.setCurrentItem(0);
				}
				// 当前为第一张，此时从左向右滑，则切换到最后一张
				else if (owner.viewPager.getCurrentItem() == 0 && !isAutoPlay) {
					owner.viewPager.setCurrentItem(owner.viewPager.getAdapter()
							.getCount() - 1);
				}
				break;
			}
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageSelected(int pos) {
			// Under the timer's lock, so a tick counts on from the page the user chose.
			synchronized (owner.viewPager) {
				owner.currentItem = pos;
			}
			// The dot at the selected position is highlighted and every other dot is reset.
			for (int i = 0; i < owner.dotViewsList.size(); i++) {
				if (i == pos) {
					((View) owner.dotViewsList.get(pos))
							.setBackgroundResource(R.drawable.ic_page_indicator_focused);
				} else {
					((View) owner.dotViewsList.get(i))
							.setBackgroundResource(R.drawable.ic_page_indicator);
				}
			}
		}
	}

	/**
	 * 由定时器周期调用，切换到下一页
	 */
	private static class SlideShowTask implements Runnable {
		final SlideShowView owner;

		SlideShowTask(SlideShowView owner) {
			this.owner = owner;
		}

		public void run() {
			// The lock is on viewPager, which stays null until initUI runs; a tick before that
			// switches nothing and leaves the schedule running.
			if (owner.viewPager == null)
				return;
			synchronized (owner.viewPager) {
				// Example: with 4 images, currentItem 3 becomes (3 + 1) % 4 = 0, back to the
				// first. The list is never empty here, because initUI leaves viewPager null when
				// there are no URLs.
				owner.currentItem = (owner.currentItem + 1)
						% owner.imageViewsList.size();
				owner.handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}

	}

	private void initData() {
		// Both lists exist before the task starts, so initUI can append to them.
		imageViewsList = new ArrayList();
		dotViewsList = new ArrayList();
		new GetListTask(this).execute("");
	}

	/**
	 * Configures the process-wide ImageLoader singleton: low thread priority, one cached size per
	 * image in memory, MD5 file names in the disk cache, and the newest requests loaded first.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 初始化相关Data
	 */
	private static class GetListTask extends AsyncTask<String, Void, Boolean> {
		final SlideShowView owner;

		GetListTask(SlideShowView owner) {
			this.owner = owner;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// The URL list is fixed, so this always returns true.
			try {
				owner.imageUrls = new String[] {
						"http://pic1.nipic.com/2008-09-08/200898163242920_2.jpg",
						"http://pic.nipic.com/2007-11-09/2007119122519868_2.jpg",
						"http://pic1a.nipic.com/2008-12-04/2008124215522671_2.jpg",
						"http://img1.3lian.com/img013/v1/70/d/41.jpg" };
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;

		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// onPostExecute runs on the main thread, so building views here is allowed.
			if (result) {
				owner.initUI(owner.context);
			}
		}

	}

	/**
	 * 初始化相关View
	 */
	final void initUI(Context context) {

		// Returning here leaves viewPager null, so timer ticks keep doing nothing.
		if (imageUrls == null || imageUrls.length == 0) {
			return;
		}

		// Passing true attaches the inflated layout as a child of this FrameLayout.
		LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this,
				true);
		LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
		dotLayout.removeAllViews();

		// 每张图片对应一个小圆点
		for (int i = 0; i < imageUrls.length; i++) {
			ImageView view = new ImageView(context);
			view.setTag(imageUrls[i]);
			if (i == 0)// 给一个默认图
				view.setBackgroundResource(R.drawable.ic_launcher);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			imageViewsList.add(view);

			ImageView dotView = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// These margins are raw pixels, not dp.
			params.leftMargin = 4;
			params.rightMargin = 4;
			dotLayout.addView(dotView, params);
			dotViewsList.add(dotView);
		}

		// viewPager is assigned only after both lists are filled, so any tick that sees it
		// non-null sees a non-empty list.
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setFocusable(true);

		viewPager.setAdapter(new MyPagerAdapter());
		viewPager.setOnPageChangeListener(new MyPageChangeListener(this));
	}

	/**
	 * 开始轮播图切换
	 */
	private void startPlay() {
		// A single timer thread fires first after 1 second and then every 4 seconds; ticks before
		// initUI pass through without effect.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(this), 1,
				4, TimeUnit.SECONDS);
	}

	/**
	 * A shut-down executor accepts no new tasks, so startPlay builds a fresh one.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A view attached again after leaving its window plays again.
		if (scheduledExecutorService.isShutdown())
			startPlay();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The timer thread holds this view and its context, so it ends when the view leaves its window.
		scheduledExecutorService.shutdown();
	}
}

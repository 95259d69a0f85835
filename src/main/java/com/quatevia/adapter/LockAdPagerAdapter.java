/*
 * Shows lock-screen ads as pages of a VerticalViewPager and keeps a LockSliderButton in step with
 * the ad on show. refresh reads SCREEN_AD_TABLE into ads, notifies the pager, then updates the
 * slider, and each page change calls updateDisplay again. The static query builders read the same
 * state, the ads list and the pager's current index, to build the request query for the ad in
 * view.
 */
package com.quatevia.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quatevia.R;
import com.quatevia.data.LockAdType;
import com.quatevia.data.CommonUtil;
import com.quatevia.data.ScreenAd;
import com.quatevia.data.ScreenAdDbHelper;
import com.quatevia.lock.button.LockSliderButton;
import com.quatevia.lock.screen_pager.view.BaseScreenPagerAdapter;
import com.quatevia.lock.screen_pager.view.PageChangeListener;
import com.quatevia.lock.screen_pager.view.VerticalViewPager;
import com.quatevia.utils.DeviceInfo;
import com.quatevia.utils.ImageLoaderUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 锁屏广告页：每条广告一页，滑块随当前广告变化
 */
public final class LockAdPagerAdapter extends BaseScreenPagerAdapter implements PageChangeListener {

    Context context;
    /**
     * Replaced whole by refresh, never edited in place. It starts empty, so the pager has no pages
     * until refresh runs.
     */
    ArrayList<ScreenAd> ads = new ArrayList<ScreenAd>();
    VerticalViewPager pager;
    String rightRate;
    private LockSliderButton slider;

    public LockAdPagerAdapter(Context context, VerticalViewPager pager, LockSliderButton slider) {
        this.context = context;
        this.pager = pager;
        this.slider = slider;
        // the right-slide rate that set/money.do gave last
        this.rightRate = context.getSharedPreferences("User", Context.MODE_PRIVATE).getString("right_m", "0.01");
        // Slider events go to LockButtonHandler, which receives this adapter.
        slider.setListener(new LockButtonHandler(this));
        pager.setOnPageChangeListener(this);
    }

    /**
     * Reloads the ads that the last ad list request stored.
     */
    public void refresh() {
        ArrayList<ScreenAd> list = new ArrayList<ScreenAd>();
        ScreenAdDbHelper dbHelper = new ScreenAdDbHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Rows come back in insertion order by _id. The column order here is the index order that
        // the setters below rely on.
        Cursor cursor = db.rawQuery("SELECT AD_ID, AD_CID, AD_APPNAME, AD_IMAGE, AD_TYPE, AD_RIGHT, AD_MONEY, AD_URL FROM SCREEN_AD_TABLE ORDER BY _id", null);
        while (cursor.moveToNext()) {
            ScreenAd ad = new ScreenAd();
            ad.setAdid(cursor.getString(0));
            ad.setCid(cursor.getString(1));
            ad.setAppname(cursor.getString(2));
            ad.setImage(cursor.getString(3));
            ad.setType(cursor.getString(4));
            ad.setAdright(cursor.getString(5));
            ad.setMoney(cursor.getString(6));
            ad.setAndroidUrl(cursor.getString(7));
            list.add(ad);
        }
        cursor.close();
        db.close();
        // The new list is swapped in before notifyDataSetChanged, so getCount reports the new
        // size.
        this.ads = list;
        notifyDataSetChanged();
        // Runs after notify so the slider matches the current index in the new list. With no rows,
        // updateDisplay returns early and the slider keeps its previous text.
        updateDisplay();
    }

    public int getAdCount() {
        return ads.size();
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * One image per page, from the image cache when the sync has downloaded it.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String imageUrl = ads.get(position).getImage();
        // The cache file is named by the URL's last path segment, so ".../a/b.jpg" is looked up as
        // screen/b.jpg. When that file is absent, the remote URL is loaded instead.
        File cached = new File(CommonUtil.getCacheDir(context), imageUrl.substring(imageUrl.lastIndexOf("/") + 1));
        ImageLoaderUtil.getInstance(context).displayImage(cached.exists() ? "file://" + cached.getPath() : imageUrl,
                imageView, ImageLoaderUtil.displayOptions);
        container.addView(imageView);
        // The ImageView itself is the page key, which is why isViewFromObject compares by
        // identity.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onPageSelected(int position) {
        updateDisplay();
    }

    /**
     * Sets the slider's left icon and both labels for the ad on show.
     */
    void updateDisplay() {
        if (ads.isEmpty()) {
            return;
        }
        // pager.getCurrentIndex() must be a valid position in ads.
        ScreenAd ad = ads.get(pager.getCurrentIndex());
        LockAdType type;
        // "cpc" maps to LOCK_image, and "share" and "wall" map to their own types. Anything else,
        // including null, maps to LOCK_install.
        if ("cpc".equals(ad.getType())) {
            type = LockAdType.LOCK_image;
        } else if ("share".equals(ad.getType())) {
            type = LockAdType.LOCK_share;
        } else if ("wall".equals(ad.getType())) {
            type = LockAdType.LOCK_wall;
        } else {
            type = LockAdType.LOCK_install;
        }
        slider.setLockType(type);
        slider.setLeftText(context.getString(R.string.lock_slide_money, ad.getMoney()));
        // An adright of "0" makes the right slide a plain unlock. Any other value shows the stored
        // rightRate as the right-slide reward.
        slider.setRightText("0".equals(ad.getAdright()) ? context.getString(R.string.lock_slide_unlock)
                : context.getString(R.string.lock_slide_money, rightRate));
    }

    // query of play/right.do: the user
    static String getRightsQuery(LockAdPagerAdapter state) {
        return "imei=" + DeviceInfo.getDeviceUuid(state.context);
    }

    // query of play/left.do: the user and the ad on show
    static String getPlayLeftQuery(LockAdPagerAdapter state) {
        // With ad id 42 on show, the query is "imei=" + device id + "&adid=42". A call needs a
        // non-empty ads list.
        return getRightsQuery(state) + "&adid=" + state.ads.get(state.pager.getCurrentIndex()).getAdid();
    }

    // query of sdkLockscreen/click.do, the same as a left slide's
    static String getClickQuery(LockAdPagerAdapter state) {
        return getPlayLeftQuery(state);
    }
}

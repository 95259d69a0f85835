package com.quatevia.lock.screen_pager.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter supplying the pages of a {@link VerticalViewPager}.
 */
public abstract class BaseScreenPagerAdapter {

    /**
     * Number of pages. The accessibility delegate treats more than one page as scrollable.
     */
    public abstract int getCount();
    public abstract boolean isViewFromObject(View view, Object object);

    /**
     * Subclasses must override this, because the default throws instead of returning a page
     * object.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(View container, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    /**
     * Delegates to {@link #destroyItem(View, Object)}.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast only selects the two-argument overload. The position is dropped.
        destroyItem((View) container, object);
    }

    // data change observer
    private DataSetObservable dataSetObservable = new DataSetObservable();

    // register data set observer
    final void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    // un register data set observer
    final void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }

    // data set changed
    public final void notifyDataSetChanged() {
        // Every registered observer is told of the change. For the pager's observer this calls
        // dataSetChanged.
        dataSetObservable.notifyChanged();
    }
}

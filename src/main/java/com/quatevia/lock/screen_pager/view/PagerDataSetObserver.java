/*
 * Observer that forwards both a change and an invalidation of the adapter's data to the pager's
 * dataSetChanged, so the two events are handled the same way.
 */
package com.quatevia.lock.screen_pager.view;

import android.database.DataSetObserver;

final class PagerDataSetObserver extends DataSetObserver {

    private VerticalViewPager pager;

    PagerDataSetObserver(VerticalViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onChanged() {
        pager.dataSetChanged();
    }

    @Override
    public final void onInvalidated() {
        pager.dataSetChanged();
    }
}

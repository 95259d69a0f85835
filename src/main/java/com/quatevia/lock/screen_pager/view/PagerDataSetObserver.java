package com.quatevia.lock.screen_pager.view;

import android.database.DataSetObserver;

final class PagerDataSetObserver extends DataSetObserver {

    private VerticalViewPager pager;

    private PagerDataSetObserver(VerticalViewPager pager) {
        this.pager = pager;
    }

    PagerDataSetObserver(VerticalViewPager pager, byte b) {
        this(pager);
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

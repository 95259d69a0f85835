/*
 * Orders pager child views so that ordinary pages come before decor views, and views of the same
 * kind follow the childIndex stored in their PagerLayoutParams.
 */
package com.quatevia.lock.screen_pager.view;

import android.view.View;

import java.util.Comparator;

/**
 * VerticalViewPager decor order view comparator
 *
 */
final class DecorOrderComparator implements Comparator {

    @Override
    public final int compare(Object lhs, Object rhs) {

        View lhsView = (View) lhs;
        View rhsView = (View) rhs;

        // Both views must carry PagerLayoutParams, or this cast fails.
        PagerLayoutParams _lhs = (PagerLayoutParams) lhsView.getLayoutParams();
        PagerLayoutParams _rhs = (PagerLayoutParams) rhsView.getLayoutParams();
        if (_lhs.isDecor != _rhs.isDecor) { // decor views sort after other views
            return _lhs.isDecor ? 1 : -1;
        }
        return _lhs.childIndex - _rhs.childIndex;
    }
}

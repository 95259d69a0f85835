/*
 * Sorts ItemInfo records by ascending adapter position; the result is the plain difference, so
 * positions 3 and 1 compare as 2.
 */
package com.quatevia.lock.screen_pager.view;

import java.util.Comparator;

/**
 * VerticalViewPager item order comparator
 *
 * Compare item by position
 */
final class ItemOrderComparator implements Comparator {

    @Override
    public final int compare(Object lhs, Object rhs) {

        ItemInfo lhsItemInfo = (ItemInfo) lhs;
        ItemInfo rhsItemInfo = (ItemInfo) rhs;

        return lhsItemInfo.position - rhsItemInfo.position;
    }
}

/*
 * Accessibility support for the vertical pager. It reports the pager's class name and marks the
 * node scrollable when the adapter holds more than one page. It offers forward and backward scroll
 * actions based on the current item, and performs them by moving the current item one step through
 * setCurrentItem. It reads the pager's adapter and currentItem fields directly.
 */
package com.quatevia.lock.screen_pager.view;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * Accessibility delegate for {@link VerticalViewPager}.
 */
final class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {

    private VerticalViewPager pager;

    PagerAccessibilityDelegate(VerticalViewPager pager) {
        super();
        this.pager = pager;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName(VerticalViewPager.class.getName());
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(VerticalViewPager.class.getName());

        // A null adapter or a single page makes the node unscrollable, and then neither action is
        // offered.
        final boolean scrollable = pager.adapter != null && pager.adapter.getCount() > 1;
        info.setScrollable(scrollable);
        // Forward needs a next page: with 4 pages, items 0 to 2 qualify and item 3 does not.
        if (scrollable && pager.currentItem >= 0
                && pager.currentItem < pager.adapter.getCount() - 1) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
        }
        if (scrollable && pager.currentItem > 0
                && pager.currentItem < pager.adapter.getCount()) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Actions the base delegate handles win; only unhandled ones reach the scroll cases.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }
        switch (action) {
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD: {
                // The bounds are checked again here, apart from the actions offered in the node
                // info; out of range the case returns false.
                if (pager.adapter != null && pager.currentItem >= 0
                        && pager.currentItem < pager.adapter.getCount() - 1) {
                    pager.setCurrentItem(pager.currentItem + 1);
                    return true;
                }
            } return false;
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD: {
                if (pager.adapter != null && pager.currentItem > 0
                        && pager.currentItem < pager.adapter.getCount()) {
                    pager.setCurrentItem(pager.currentItem - 1);
                    return true;
                }
            } return false;
        }
        return false;
    }
}

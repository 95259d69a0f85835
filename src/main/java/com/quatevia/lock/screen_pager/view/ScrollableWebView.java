/*
 * WebView that can tell whether its content can still scroll vertically in a given direction.
 */
package com.quatevia.lock.screen_pager.view;

import android.webkit.WebView;

public final class ScrollableWebView extends WebView {

    // when can scroll vertically
    public final boolean canScroll(int dy) {
        int offset = computeVerticalScrollOffset(); // y scroll offset
        int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        if (0 == range) {
            return false;
        }
        if (dy < 0) {
            return offset > 0;
        } else {
            // The last pixel is excluded: with a range of 500, offset 499 already counts as the
            // bottom.
            return offset < range - 1;
        }
    }

    protected ScrollableWebView() {
        super(null);
    }
}

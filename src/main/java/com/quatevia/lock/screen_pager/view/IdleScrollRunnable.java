/*
 * Runnable that, when run, sets its pager's scroll state to idle and then calls populate on the
 * same pager, in that order.
 */
package com.quatevia.lock.screen_pager.view;

/**
 * VerticalViewPager scroll state IDLE task
 *
 */
final class IdleScrollRunnable implements Runnable {

    // pager
    private VerticalViewPager pager;

    IdleScrollRunnable(VerticalViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void run() {
        VerticalViewPager.setScrollState(pager, VerticalViewPager.SCROLL_STATE_IDLE);
        pager.populate();
    }
}

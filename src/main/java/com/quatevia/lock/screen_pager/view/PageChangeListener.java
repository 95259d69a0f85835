package com.quatevia.lock.screen_pager.view;

/**
 * Page change listener
 */
public interface PageChangeListener {
    /**
     * Called with the adapter position of the newly selected page.
     */
    void onPageSelected(int position);
}

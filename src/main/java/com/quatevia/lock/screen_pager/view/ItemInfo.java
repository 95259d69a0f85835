package com.quatevia.lock.screen_pager.view;

/**
 * VerticalViewPager item information
 *
 */
final class ItemInfo {

    // the object
    Object item;

    // position
    int position;

    // in scrolling
    boolean scrolling;

    // width factor
    float widthFactor;

    // offset
    float offset;
}

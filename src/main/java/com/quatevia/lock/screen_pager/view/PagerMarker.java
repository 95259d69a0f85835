package com.quatevia.lock.screen_pager.view;

/**
 * Marker interface.
 */
interface PagerMarker {

}

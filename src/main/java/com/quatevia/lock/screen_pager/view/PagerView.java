/*
 * Empty interface with no members; it declares no behavior itself.
 */
package com.quatevia.lock.screen_pager.view;

public interface PagerView {
}

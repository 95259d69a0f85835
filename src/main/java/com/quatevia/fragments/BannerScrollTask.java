/*
 * Runnable that reposts itself every 3000 ms on the fragment's scrollHandler. On each tick it asks
 * pageHandler to show pageIndex and then advances pageIndex, unless skipNextScroll is set; in that
 * case it clears the flag and skips one page change.
 */
package com.quatevia.fragments;

final class BannerScrollTask implements Runnable {
	private IncomingFragment fragment;
	
	BannerScrollTask(IncomingFragment f) {
		fragment = f;
	}

	@Override
	public final void run() {
		fragment.scrollHandler.postDelayed(fragment.scrollTask, 3000);
		if (fragment.skipNextScroll) {
			fragment.skipNextScroll = false;
		} else {
			fragment.pageHandler.sendEmptyMessage(fragment.pageIndex);
			fragment.pageIndex++;
		}
	}
}

package com.quatevia.activitys;

import net.ralvarex.wall.sdk.a_2;

/**
 * SDK listener that handles no events.
 */
final class JfqEmptyCallback implements a_2 {

	/**
	 * The activity is accepted but not kept.
	 */
	JfqEmptyCallback(JFQActivity activity) {
	}

}

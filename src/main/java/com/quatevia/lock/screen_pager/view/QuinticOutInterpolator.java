package com.quatevia.lock.screen_pager.view;

import android.view.animation.Interpolator;

/**
 * VerticalViewPager smooth scroll interpolator
 *
 * Smooth curve equation: f(x) = (x - 1)^5 + 1.
 */
final class QuinticOutInterpolator implements Interpolator {

    /**
     * For t = 0.5: (-0.5)^5 + 1 = 0.96875. The curve goes from f(0) = 0 to f(1) = 1, fast at
     * first.
     */
    @Override
    public final float getInterpolation(float t) {
        t -= 1.0f;
        return t * (t * t * t * t) + 1.0f;
    }
}

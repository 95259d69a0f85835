package com.quatevia.lock.screen_pager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

/**
 * Screen pager view LayoutParams.
 *
 * Layout parameters for {@link VerticalViewPager}
 */
public final class PagerLayoutParams extends ViewGroup.LayoutParams {
	
    /**
     * If true, this item is a decor.
     */
    public boolean isDecor;

    // decor: 48 -> Gravity.TOP, 80 -> Gravity.BOTTOM
    public int gravity;

    // adapter position
    int position;
    
    // view index of child
    int childIndex;

    // needs measure
    boolean needsMeasure;

    // width factor
    float widthFactor = 0.f;

    // offset
    float offset = 0.f;

    /**
     * By default a page fills the pager in both directions.
     */
    public PagerLayoutParams() {
        super(MATCH_PARENT, MATCH_PARENT);
    }

    /**
     * Gravity comes from XML and defaults to Gravity.TOP when absent.
     */
    public PagerLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);

        // parse XML attributes
        final TypedArray array = context.obtainStyledAttributes(attrs, VerticalViewPager.LAYOUT_ATTRS);
        // gravity: top: 0x00000030, bottom: 0x00000050
        gravity = array.getInteger(0, Gravity.TOP);
        // The TypedArray is recycled once gravity is read and is not used afterwards.
        array.recycle();
    }
}

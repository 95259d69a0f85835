/*
 * Shows adapter pages stacked top to bottom, page n placed n client heights down, and selects a
 * page by setting the view's vertical scroll to that page's offset. populate keeps an ItemInfo in
 * items for the current page and one neighbour on each side, asking the adapter to build or
 * destroy page objects, and onMeasure and onLayout size and place children from those records.
 * Touches pass through onInterceptTouchEvent, which decides whether a vertical drag belongs to the
 * pager or to a scrollable child, then onTouchEvent, where performDrag follows the finger and, on
 * release, determineTargetPage picks the page that smoothScrollTo animates to. computeScroll steps
 * the Scroller each frame and completeScroll ends the settle through endScrollRunnable, while
 * populatePending holds page changes back until then. Decor children are measured and placed apart
 * from pages and shifted on every scroll so they stay fixed on screen.
 */
package com.quatevia.lock.screen_pager.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A pager that moves its pages up and down: one page per adapter item, the current one and its
 * neighbours kept as children, dragged or flung to the next page. Decor children (PagerMarker)
 * stay in place at the top or bottom while the pages move.
 */
public class VerticalViewPager extends ViewGroup {

    static final int[] LAYOUT_ATTRS = new int[] { android.R.attr.layout_gravity };

    /**
     * Idle means at rest, dragging that a finger moves the pages, settling that the Scroller is
     * animating toward a page; only the idle value is package-visible.
     */
    static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    private static final int SCROLL_STATE_SETTLING = 2;
    private static final int INVALID_POINTER = -1;
    /**
     * Upper limit for any settle animation in smoothScrollTo, whatever the distance or fling
     * speed.
     */
    private static final int MAX_SETTLE_DURATION = 600; // ms
    /**
     * Both fling thresholds are in dips and scaled by screen density in initPager; at density 2 a
     * fling needs more than 50 px of travel and more than 800 px per second.
     */
    private static final int MIN_DISTANCE_FOR_FLING = 25; // dips
    private static final int MIN_FLING_VELOCITY = 400; // dips

    /**
     * performDrag and determineTargetPage take the first and last entries of items as bounds, so
     * they depend on the order ITEM_ORDER leaves after each populate.
     */
    private static final Comparator ITEM_ORDER = new ItemOrderComparator();
    private static final Comparator DECOR_ORDER = new DecorOrderComparator();

    /**
     * One record per built page, holding its adapter position, the adapter's page object, its
     * offset in page heights and the scrolling flag that keeps it alive during a settle.
     */
    private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
    /**
     * Children in drawing order, rebuilt by sortChildDrawingOrder and read by
     * getChildDrawingOrder.
     */
    private final ArrayList<View> drawingOrderedChildren = new ArrayList<View>();
    /**
     * Run by completeScroll when a settle or a page kept for scrolling has to be finished;
     * onDetachedFromWindow removes it from the queue.
     */
    private final Runnable endScrollRunnable = new IdleScrollRunnable(this);

    BaseScreenPagerAdapter adapter;
    /**
     * Index of the selected page; populate moves it, and the window of built pages is centred on
     * it.
     */
    int currentItem;
    /**
     * Page index restored before any adapter was set; -1 means none, and setAdapter applies and
     * clears it.
     */
    private int restoredCurItem = -1;
    private PagerDataSetObserver observer;
    private PageChangeListener pageChangeListener;
    private Scroller scroller;
    private int scrollState = SCROLL_STATE_IDLE;

    /**
     * While true, setCurrentItemInternal only records the page and the next onLayout jumps to it
     * without animation; onAttachedToWindow and setAdapter set it again.
     */
    private boolean firstLayout = true;
    /**
     * True only while onMeasure runs populate, so pages the adapter adds or removes go through the
     * in-layout calls that do not request another layout pass.
     */
    private boolean inLayout;
    /**
     * Set on finger release so populate changes currentItem but builds and destroys no pages while
     * the settle runs; completeScroll, a new touch down, setAdapter and setCurrentItem clear it.
     */
    private boolean populatePending;
    /**
     * Exact client-width spec from the last onMeasure, reused by onLayout for pages added during
     * layout.
     */
    private int childWidthMeasureSpec;

    private boolean isBeingDragged;
    /**
     * Set when the current gesture was handed to a child, so onInterceptTouchEvent stops taking it
     * until the gesture ends or a new down arrives.
     */
    private boolean isUnableToDrag;
    private int touchSlop;
    /**
     * Y of the first down; the slop start point and the total travel on release are measured from
     * it.
     */
    private float initialMotionY;
    private float lastMotionX;
    private float lastMotionY;
    /**
     * Pointer whose Y drives the drag; INVALID_POINTER between gestures, and onSecondaryPointerUp
     * hands it to another finger.
     */
    private int activePointerId = INVALID_POINTER;
    private VelocityTracker velocityTracker;
    private int minimumVelocity;
    private int maximumVelocity;
    private int flingDistance;

    public VerticalViewPager(Context context) {
        super(context);
        initPager();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPager();
    }

    private void initPager() {
        setWillNotDraw(false);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
        // With this enabled the framework asks getChildDrawingOrder for each child, which is how
        // decor views get drawn after the pages.
        setChildrenDrawingOrderEnabled(true);
        final Context context = getContext();
        // The Scroller runs every settle animation, eased by QuinticOutInterpolator.
        scroller = new Scroller(context, new QuinticOutInterpolator());
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        final float density = context.getResources().getDisplayMetrics().density;
        // Paging slop is how far a finger may move before a gesture counts as a page drag; the
        // maximum fling speed caps the velocity read on release.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
        minimumVelocity = (int) (MIN_FLING_VELOCITY * density);
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        flingDistance = (int) (MIN_DISTANCE_FOR_FLING * density);
        ViewCompat.setAccessibilityDelegate(this, new PagerAccessibilityDelegate(this));
    }

    // scroll state accessor, used by the idle task
    static void setScrollState(VerticalViewPager pager, int newState) {
        pager.scrollState = newState;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh attach makes the next layout jump straight to currentItem, as for the first
        // layout.
        firstLayout = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a posted end-of-scroll task so it does not run on a pager that has left the
        // window.
        removeCallbacks(endScrollRunnable);
        super.onDetachedFromWindow();
    }

    public void setAdapter(BaseScreenPagerAdapter adapter) {
        // The old adapter's pages are destroyed and the scroll reset before the new adapter is
        // attached, so no page object outlives its adapter.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
            for (int i = 0; i < items.size(); i++) {
                final ItemInfo ii = items.get(i);
                this.adapter.destroyItem(this, ii.position, ii.item);
            }
            items.clear();
            currentItem = 0;
            scrollTo(0, 0);
        }
        this.adapter = adapter;
        if (adapter != null) {
            // One observer is created and reused across adapters.
            if (observer == null) {
                observer = new PagerDataSetObserver(this);
            }
            adapter.registerDataSetObserver(observer);
            populatePending = false;
            firstLayout = true;
            // A page restored before any adapter existed is applied with always=true, so it is set
            // even when it equals currentItem.
            if (restoredCurItem >= 0) {
                setCurrentItemInternal(restoredCurItem, false, true, 0);
                restoredCurItem = -1;
            } else {
                populate();
            }
        }
        requestLayout();
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setCurrentItem(int item) {
        populatePending = false;
        // Animates only after the first layout; before it the page is just recorded. Asking for
        // the page already shown does nothing while pages are built.
        setCurrentItemInternal(item, !firstLayout, false, 0);
    }

    public int getCurrentIndex() {
        return currentItem;
    }

    private void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        // A missing or empty adapter leaves the pager unchanged.
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        // Without always, asking for the page already shown is ignored once pages exist; touch
        // release and data changes pass always=true so the scroll still snaps.
        if (!always && currentItem == item && items.size() != 0) {
            return;
        }
        // Clamps into the adapter's range: with 5 items, 7 becomes 4 and -2 becomes 0.
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        final boolean dispatchSelected = currentItem != item;
        // Before the first layout there is no height to scroll by, so only the index is stored and
        // the selection reported.
        if (firstLayout) {
            // the scroll position is set in the first layout
            currentItem = item;
            if (dispatchSelected && pageChangeListener != null) {
                pageChangeListener.onPageSelected(item);
            }
            requestLayout();
        } else {
            // populate runs first so the target page's ItemInfo exists when scrollToItem reads its
            // offset.
            populate(item);
            scrollToItem(item, smoothScroll, velocity, dispatchSelected);
        }
    }

    private void scrollToItem(int item, boolean smoothScroll, int velocity, boolean dispatchSelected) {
        final ItemInfo curInfo = infoForPosition(item);
        // The target is the page's offset times the client height: with height 1000 and offset 2
        // the pager scrolls to 2000; a page without a record gives 0.
        final int destY = curInfo == null ? 0 : (int) (getClientHeight() * curInfo.offset);
        if (smoothScroll) {
            smoothScrollTo(destY, velocity);
        } else {
            // A jump first ends any running settle, running the end task at once, so the Scroller
            // does not pull the view back.
            completeScroll(false);
            scrollTo(0, destY);
        }
        if (dispatchSelected && pageChangeListener != null) {
            pageChangeListener.onPageSelected(item);
        }
    }

    private int getClientHeight() {
        return getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    private void smoothScrollTo(int y, int velocity) {
        // With no children there is nothing to scroll.
        if (getChildCount() == 0) {
            return;
        }
        final int sy = getScrollY();
        final int dy = y - sy;
        // Already at the target: finish at once instead of starting a zero-length animation,
        // rebuild pages and go idle.
        if (dy == 0) {
            completeScroll(false);
            populate();
            setScrollState(this, SCROLL_STATE_IDLE);
            return;
        }
        setScrollState(this, SCROLL_STATE_SETTLING);
        // max(1, …) keeps the divisions below from dividing by zero before the pager has been
        // measured.
        final int height = Math.max(1, getClientHeight());
        int duration;
        velocity = Math.abs(velocity);
        // With a fling, duration is 4 × round(1000 × height/2/velocity) ms: height 1000 at 2500
        // px/s gives 800, then capped to 600. Without one it is (|dy|/height + 1) × 100: dy 500 at
        // height 1000 gives 150 ms.
        if (velocity > 0) {
            duration = 4 * Math.round(1000 * Math.abs((float) height / 2 / velocity));
        } else {
            duration = (int) (((float) Math.abs(dy) / height + 1) * 100);
        }
        duration = Math.min(duration, MAX_SETTLE_DURATION);
        scroller.startScroll(getScrollX(), sy, 0, dy, duration);
        // Asks for the next frame, where computeScroll moves the view along the Scroller.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        // Each frame while the Scroller runs, the view is moved to its current Y and another frame
        // requested; once it has finished, completeScroll(true) ends the settle, which does
        // nothing when the state is not settling and no page is marked scrolling.
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            final int y = scroller.getCurrY();
            if (getScrollY() != y) {
                scrollTo(getScrollX(), y);
            }
            ViewCompat.postInvalidateOnAnimation(this);
            return;
        }
        completeScroll(true);
    }

    private void completeScroll(boolean postEvents) {
        // Only a settling pager has a Scroller to stop; abortAnimation moves the Scroller to its
        // final Y, which is then applied to the view.
        boolean needPopulate = scrollState == SCROLL_STATE_SETTLING;
        if (needPopulate) {
            scroller.abortAnimation();
            final int y = scroller.getCurrY();
            if (getScrollY() != y) {
                scrollTo(getScrollX(), y);
            }
        }
        // Clearing the scrolling flags means the next populate may destroy pages that were kept
        // only for the scroll.
        populatePending = false;
        for (int i = 0; i < items.size(); i++) {
            final ItemInfo ii = items.get(i);
            if (ii.scrolling) {
                needPopulate = true;
                ii.scrolling = false;
            }
        }
        if (needPopulate) {
            // From computeScroll, which runs during drawing, the end task is posted to the next
            // animation frame; other callers run it at once.
            if (postEvents) {
                ViewCompat.postOnAnimation(this, endScrollRunnable);
            } else {
                endScrollRunnable.run();
            }
        }
    }

    void populate() {
        populate(currentItem);
    }

    /**
     * Keeps pages for the current item and one on each side; the others are destroyed.
     */
    private void populate(int newCurrentItem) {
        // The page that was current when the index moves is marked scrolling so it is not
        // destroyed before the view has scrolled away from it.
        if (currentItem != newCurrentItem) {
            // pages passed by a scroll stay until the scroll settles
            final ItemInfo oldCurInfo = infoForPosition(currentItem);
            if (oldCurInfo != null) {
                oldCurInfo.scrolling = true;
            }
            currentItem = newCurrentItem;
        }
        // No adapter, or a settle in progress: the pages stay as they are and only the drawing
        // order is refreshed.
        if (adapter == null || populatePending) {
            sortChildDrawingOrder();
            return;
        }
        final int count = adapter.getCount();
        // Window of pages to keep: with 5 items, current 0 keeps 0 to 1 and current 4 keeps 3 to
        // 4; with 0 items the window is empty and no page is built.
        final int startPos = Math.max(0, currentItem - 1);
        final int endPos = Math.min(count - 1, currentItem + 1);
        // Walks backwards so removing an entry does not shift the ones still to visit; a scrolling
        // page still inside the adapter's range survives until the settle ends.
        for (int i = items.size() - 1; i >= 0; i--) {
            final ItemInfo ii = items.get(i);
            if (ii.position < startPos || ii.position > endPos) {
                if (ii.scrolling && ii.position < count) {
                    continue;
                }
                items.remove(i);
                adapter.destroyItem(this, ii.position, ii.item);
            }
        }
        // Missing pages in the window are built with offset equal to their position and height
        // factor 1, so page n starts n client heights down.
        for (int pos = startPos; pos <= endPos; pos++) {
            if (infoForPosition(pos) == null) {
                final ItemInfo ii = new ItemInfo();
                ii.position = pos;
                ii.item = adapter.instantiateItem(this, pos);
                ii.widthFactor = 1.f;
                ii.offset = pos;
                items.add(ii);
            }
        }
        Collections.sort(items, ITEM_ORDER);
        // Children whose params still hold widthFactor 0 have not been given their record yet;
        // each gets its factor, offset and position copied from its ItemInfo.
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            final PagerLayoutParams lp = (PagerLayoutParams) child.getLayoutParams();
            if (!lp.isDecor && lp.widthFactor == 0.f) {
                final ItemInfo ii = infoForChild(child);
                if (ii != null) {
                    lp.widthFactor = ii.widthFactor;
                    lp.offset = ii.offset;
                    lp.position = ii.position;
                }
            }
        }
        sortChildDrawingOrder();
    }

    // pages first, decor views drawn last (on top)
    private void sortChildDrawingOrder() {
        drawingOrderedChildren.clear();
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            ((PagerLayoutParams) child.getLayoutParams()).childIndex = i;
            drawingOrderedChildren.add(child);
        }
        Collections.sort(drawingOrderedChildren, DECOR_ORDER);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (i == 0 || drawingOrderedChildren.size() != childCount) {
            // each pass starts at 0, so children added or removed since the last pass are seen
            sortChildDrawingOrder();
        }
        // Maps drawing step i to the index of the child to draw at that step.
        return ((PagerLayoutParams) drawingOrderedChildren.get(i).getLayoutParams()).childIndex;
    }

    /**
     * The adapter has no item positions to compare, so every page is built again.
     */
    void dataSetChanged() {
        // Every page is destroyed, then currentItem is clamped into the new count: 5 with 3 items
        // becomes 2, and with none it becomes 0 and the scroll goes back to the top.
        for (int i = 0; i < items.size(); i++) {
            final ItemInfo ii = items.get(i);
            adapter.destroyItem(this, ii.position, ii.item);
        }
        items.clear();
        final int count = adapter.getCount();
        currentItem = Math.max(0, Math.min(currentItem, count - 1));
        if (count > 0) {
            // always=true rebuilds the pages even though the index may be unchanged.
            setCurrentItemInternal(currentItem, false, true, 0);
        } else {
            scrollTo(0, 0);
        }
        requestLayout();
    }

    private ItemInfo infoForChild(View child) {
        for (int i = 0; i < items.size(); i++) {
            final ItemInfo ii = items.get(i);
            // Matches a child to its page through the adapter; decor views and children the
            // adapter does not match give null.
            if (adapter.isViewFromObject(child, ii.item)) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForPosition(int position) {
        for (int i = 0; i < items.size(); i++) {
            final ItemInfo ii = items.get(i);
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForCurrentScrollPosition() {
        final int height = getClientHeight();
        // Page at the top of the view: scrollY 1500 with height 1000 gives 1. When that page is
        // not built, the current page's record is used.
        final int position = height > 0 ? (int) Math.floor((float) getScrollY() / height) : 0;
        final ItemInfo ii = infoForPosition(position);
        return ii != null ? ii : infoForPosition(currentItem);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Params of any other type are replaced by fresh defaults, dropping the width and height
        // passed in.
        if (!checkLayoutParams(params)) {
            params = generateLayoutParams(params);
        }
        final PagerLayoutParams lp = (PagerLayoutParams) params;
        // Any PagerMarker child becomes decor even if its params did not say so.
        lp.isDecor |= child instanceof PagerMarker;
        // While populate runs inside onMeasure, the child is added without requesting a layout and
        // flagged so onLayout measures it before placing it.
        if (inLayout) {
            lp.needsMeasure = true;
            addViewInLayout(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public void removeView(View view) {
        // Pages destroyed during onMeasure's populate are removed without requesting another
        // layout.
        if (inLayout) {
            removeViewInLayout(view);
        } else {
            super.removeView(view);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new PagerLayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return generateDefaultLayoutParams();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params must be the pager's own type and pass the base checks; otherwise addView replaces
        // them.
        return p instanceof PagerLayoutParams && super.checkLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get pager params read from their attributes.
        return new PagerLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The pager takes the size its parent's specs give, 0 when unspecified; children share
        // what is left after padding.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        final int childWidthSize = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        final int childHeightSize = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);

        // decor views lie over the pages, as wide as the pager unless they say otherwise
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            final PagerLayoutParams lp = (PagerLayoutParams) child.getLayoutParams();
            if (child.getVisibility() != GONE && lp.isDecor) {
                // Decor width is exact when given, the full client width for match_parent,
                // otherwise at most the client width; height is exact when given, otherwise at
                // most the client height.
                final int widthSpec = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                        : lp.width == LayoutParams.MATCH_PARENT ? childWidthMeasureSpec
                        : MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.AT_MOST);
                final int heightSpec = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.AT_MOST);
                child.measure(widthSpec, heightSpec);
            }
        }

        // Pages are built between decor and page measurement, inside the inLayout flag, so page
        // views added here are measured by the loop below.
        inLayout = true;
        populate();
        inLayout = false;

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            final PagerLayoutParams lp = (PagerLayoutParams) child.getLayoutParams();
            if (child.getVisibility() != GONE && !lp.isDecor) {
                // A page fills the client width and the client height times its factor; factor 1
                // gives exactly one page height.
                child.measure(childWidthMeasureSpec,
                        MeasureSpec.makeMeasureSpec((int) (childHeightSize * lp.widthFactor), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the current page in view when the height changes: offset 2 at height 800 sat at
        // 1600 and becomes 2000 at height 1000. A running settle is ended first.
        if (h != oldh && !items.isEmpty()) {
            completeScroll(false);
            final ItemInfo ii = infoForPosition(currentItem);
            scrollTo(getScrollX(), ii == null ? 0 : (int) (ii.offset * getClientHeight()));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;
        final int height = b - t;
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();
        final int scrollY = getScrollY();
        final int childHeight = height - paddingTop - paddingBottom;

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            final PagerLayoutParams lp = (PagerLayoutParams) child.getLayoutParams();
            int childLeft;
            int childTop;
            if (lp.isDecor) {
                // Decor gravity: horizontal centre, right or default left; vertical bottom, centre
                // or default top.
                final int hgrav = lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
                final int vgrav = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
                if (hgrav == Gravity.CENTER_HORIZONTAL) {
                    childLeft = (width - child.getMeasuredWidth()) / 2;
                } else if (hgrav == Gravity.RIGHT) {
                    childLeft = width - getPaddingRight() - child.getMeasuredWidth();
                } else {
                    childLeft = paddingLeft;
                }
                if (vgrav == Gravity.BOTTOM) {
                    childTop = height - paddingBottom - child.getMeasuredHeight();
                } else if (vgrav == Gravity.CENTER_VERTICAL) {
                    childTop = (height - child.getMeasuredHeight()) / 2;
                } else {
                    childTop = paddingTop;
                }
                // Adding the current scroll puts the decor at its gravity spot on screen rather
                // than at the top of the content.
                childTop += scrollY;
            } else {
                final ItemInfo ii = infoForChild(child);
                // Children with no page record are not placed.
                if (ii == null) {
                    continue;
                }
                // A page added during layout has not been measured yet, so it is measured here
                // with the specs onMeasure uses.
                if (lp.needsMeasure) {
                    lp.needsMeasure = false;
                    child.measure(childWidthMeasureSpec,
                            MeasureSpec.makeMeasureSpec((int) (childHeight * lp.widthFactor), MeasureSpec.EXACTLY));
                }
                childLeft = paddingLeft;
                // Page top follows its offset in page heights: offset 2, height 1000 and no
                // padding give 2000.
                childTop = paddingTop + (int) (childHeight * ii.offset);
            }
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
        }
        // The first layout is the first point where the height is known, so the pager jumps to
        // currentItem here without animation or a selection event.
        if (firstLayout) {
            scrollToItem(currentItem, false, 0, false);
        }
        firstLayout = false;
    }

    // decor views keep their place on screen while the pages scroll
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (((PagerLayoutParams) child.getLayoutParams()).isDecor) {
                // Each decor view moves by the scroll change, cancelling it: a scroll from 1000 to
                // 1300 moves the decor 300 px down in content, so it stays where it was on screen.
                child.offsetTopAndBottom(t - oldt);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the rest of the gesture from the children.
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        // Up or cancel ends the gesture: pointer and drag state are reset and nothing is taken.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            activePointerId = INVALID_POINTER;
            endDrag();
            return false;
        }
        // Once a move has decided the gesture, later events follow that decision without checking
        // again.
        if (action != MotionEvent.ACTION_DOWN) {
            if (isBeingDragged) {
                return true;
            }
            if (isUnableToDrag) {
                return false;
            }
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // No down was seen for this gesture, so there is no pointer to follow.
                if (activePointerId == INVALID_POINTER) {
                    break;
                }
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                final float x = ev.getX(pointerIndex);
                final float y = ev.getY(pointerIndex);
                final float dy = y - lastMotionY;
                final float yDiff = Math.abs(y - initialMotionY);
                final float xDiff = Math.abs(x - lastMotionX);
                // checkV is false at the top level, so only the pager's children are asked whether
                // they can scroll by dy here.
                if (dy != 0 && canScroll(this, false, (int) dy, (int) x, (int) y)) {
                    // a child that scrolls vertically keeps the gesture
                    lastMotionX = x;
                    lastMotionY = y;
                    isUnableToDrag = true;
                    return false;
                }
                // A drag starts when vertical travel from the down passes the slop and is more
                // than twice the horizontal travel since the last move: with slop 16, 40 px down
                // and 15 px across starts it, while 40 down and 25 across makes the pager give the
                // gesture up.
                if (yDiff > touchSlop && yDiff * 0.5f > xDiff) {
                    isBeingDragged = true;
                    setScrollState(this, SCROLL_STATE_DRAGGING);
                    // lastMotionY starts at the slop edge so the page moves only by the travel
                    // past the slop: down at 100 and finger at 140 gives 116, a first drag step of
                    // 24 px.
                    lastMotionY = y - initialMotionY > 0 ? initialMotionY + touchSlop : initialMotionY - touchSlop;
                    lastMotionX = x;
                } else if (xDiff > touchSlop) {
                    // a sideways gesture belongs to the children
                    isUnableToDrag = true;
                }
                if (isBeingDragged) {
                    performDrag(y);
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                lastMotionX = ev.getX();
                lastMotionY = initialMotionY = ev.getY();
                activePointerId = ev.getPointerId(0);
                isUnableToDrag = false;
                // Updates the Scroller's current Y before it is compared with the final Y.
                scroller.computeScrollOffset();
                // A touch that lands while the page is still more than the slop away from its
                // target stops the settle and drags from there; otherwise the settle is finished
                // at once and the children get the touch.
                if (scrollState == SCROLL_STATE_SETTLING && Math.abs(scroller.getFinalY() - scroller.getCurrY()) > touchSlop) {
                    // catch the settling page
                    scroller.abortAnimation();
                    populatePending = false;
                    populate();
                    isBeingDragged = true;
                    setScrollState(this, SCROLL_STATE_DRAGGING);
                } else {
                    completeScroll(false);
                    isBeingDragged = false;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
        }
        // Every intercepted event goes into the velocity tracker, so a drag taken over mid-gesture
        // still has the earlier motion for its fling speed.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A down on a screen edge is not handled.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getEdgeFlags() != 0) {
            return false;
        }
        // With no pages there is nothing to drag.
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            // The pager got this down directly, so no child took it: any settle stops, pages are
            // rebuilt around the current item and dragging starts at once.
            case MotionEvent.ACTION_DOWN: {
                scroller.abortAnimation();
                populatePending = false;
                populate();
                isBeingDragged = true;
                setScrollState(this, SCROLL_STATE_DRAGGING);
                lastMotionX = ev.getX();
                lastMotionY = initialMotionY = ev.getY();
                activePointerId = ev.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                // A missing active pointer gives a negative index; the move is ignored.
                if (pointerIndex < 0) {
                    break;
                }
                final float y = ev.getY(pointerIndex);
                if (!isBeingDragged) {
                    final float yDiff = Math.abs(y - lastMotionY);
                    final float xDiff = Math.abs(ev.getX(pointerIndex) - lastMotionX);
                    // Here a drag needs vertical travel past the slop and greater than the
                    // horizontal travel, a looser test than in onInterceptTouchEvent.
                    if (yDiff > touchSlop && yDiff > xDiff) {
                        isBeingDragged = true;
                        lastMotionY = y - initialMotionY > 0 ? initialMotionY + touchSlop : initialMotionY - touchSlop;
                        setScrollState(this, SCROLL_STATE_DRAGGING);
                    }
                }
                if (isBeingDragged) {
                    performDrag(y);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (isBeingDragged) {
                    // Velocity in px per second, capped at the platform maximum; positive means
                    // the finger moves down.
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    final int initialVelocity = (int) velocityTracker.getYVelocity(activePointerId);
                    // Pages are left alone until the settle ends, so the ones the pager scrolls
                    // across stay built.
                    populatePending = true;
                    final int height = Math.max(1, getClientHeight());
                    final ItemInfo ii = infoForCurrentScrollPosition();
                    final int currentPage = ii.position;
                    // Fraction of a page scrolled past the top page: scrollY 1300 at height 1000
                    // on the page at offset 1 gives 0.3.
                    final float pageOffset = ((float) getScrollY() / height - ii.offset) / ii.widthFactor;
                    final int pointerIndex = Math.max(0, ev.findPointerIndex(activePointerId));
                    final int totalDelta = (int) (ev.getY(pointerIndex) - initialMotionY);
                    final int nextPage = determineTargetPage(currentPage, pageOffset, initialVelocity, totalDelta);
                    // always=true makes a release on the same page still settle back to it.
                    setCurrentItemInternal(nextPage, true, true, initialVelocity);
                    activePointerId = INVALID_POINTER;
                    endDrag();
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (isBeingDragged) {
                    // A cancelled drag settles back to the current page without a selection event.
                    scrollToItem(currentItem, true, 0, false);
                    activePointerId = INVALID_POINTER;
                    endDrag();
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A new finger becomes the active pointer, and lastMotionY takes its Y so the page
                // does not jump.
                final int index = ev.getActionIndex();
                lastMotionY = ev.getY(index);
                activePointerId = ev.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                onSecondaryPointerUp(ev);
                // After the hand-over, the drag continues from the new active pointer's Y.
                lastMotionY = ev.getY(ev.findPointerIndex(activePointerId));
                break;
            }
        }
        return true;
    }

    // moves the pages with the finger, no further than the pages that are built
    private void performDrag(float y) {
        // A finger moving down gives a negative delta and scrolls toward earlier pages.
        final float deltaY = lastMotionY - y;
        lastMotionY = y;
        final int height = getClientHeight();
        float scrollY = getScrollY() + deltaY;
        if (!items.isEmpty()) {
            // Scroll stays between the first and last built page: with pages 2 to 4 at height 1000
            // it is held within 2000 and 4000.
            final float topBound = height * items.get(0).offset;
            final float bottomBound = height * items.get(items.size() - 1).offset;
            scrollY = Math.max(topBound, Math.min(scrollY, bottomBound));
        }
        // keep the part of a pixel the scroll can't take
        lastMotionY += scrollY - (int) scrollY;
        // Example: 120.6 scrolls to 120 and 0.6 is added to lastMotionY, so the next step's delta
        // carries it.
        scrollTo(getScrollX(), (int) scrollY);
    }

    private int determineTargetPage(int currentPage, float pageOffset, int velocity, int deltaY) {
        int targetPage;
        // A fling needs both travel past flingDistance and speed past minimumVelocity; a downward
        // fling stays on currentPage, the page at the top of the view, and an upward one goes to
        // the next. With 50 px and 800 px/s as limits, 120 px up at -1500 px/s picks currentPage +
        // 1.
        if (Math.abs(deltaY) > flingDistance && Math.abs(velocity) > minimumVelocity) {
            targetPage = velocity > 0 ? currentPage : currentPage + 1;
        } else {
            // Otherwise the offset is rounded with a bias. When the top page is the current item
            // or later, moving on needs 0.6 of a page: page 1 at offset 0.65 gives int(2.05) = 2,
            // at 0.3 gives 1. When it is earlier, 0.4 is enough: page 0 at 0.45 gives int(1.05) =
            // 1.
            final float truncator = currentPage >= currentItem ? 0.4f : 0.6f;
            targetPage = (int) (currentPage + pageOffset + truncator);
        }
        if (!items.isEmpty()) {
            // The result is clamped to the first and last built page.
            targetPage = Math.max(items.get(0).position, Math.min(targetPage, items.get(items.size() - 1).position));
        }
        return targetPage;
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        // If the lifted finger was the active one, the other of the first two pointers takes over:
        // lifting index 0 hands over to 1, any other to 0; the velocity is cleared so the lifted
        // finger's motion does not count toward a fling.
        final int pointerIndex = ev.getActionIndex();
        if (ev.getPointerId(pointerIndex) == activePointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastMotionY = ev.getY(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
    }

    private void endDrag() {
        // The tracker is recycled and dropped, so the next gesture obtains a fresh one.
        isBeingDragged = false;
        isUnableToDrag = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Whether a view under (x, y) can itself scroll vertically by dy.
     */
    private boolean canScroll(View v, boolean checkV, int dy, int x, int y) {
        // Children are checked last to first, topmost first, and only one containing the point is
        // asked, with the point moved into its coordinates including this view's scroll.
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight()
                        && y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
                        && canScroll(child, true, dy, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }
        if (!checkV) {
            return false;
        }
        // A ScrollableWebView answers through its own canScroll, other views through ViewCompat.
        // The sign is flipped: a finger moving down (dy > 0) asks whether the content can scroll
        // up, toward its top.
        if (v instanceof ScrollableWebView) {
            return ((ScrollableWebView) v).canScroll(-dy);
        }
        return ViewCompat.canScrollVertically(v, -dy);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Only the current page index is saved, next to the base state.
        final SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.position = currentItem;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        final SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Without an adapter the index waits in restoredCurItem for setAdapter.
        if (adapter != null) {
            setCurrentItemInternal(ss.position, false, true, 0);
        } else {
            restoredCurItem = ss.position;
        }
    }
}

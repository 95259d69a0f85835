/*
 * Builds in code a horizontal slide control: a handle centered in the view, an icon target near
 * each edge, and labels under the targets that show only once text is set. onTouchEvent drags the
 * handle under the finger. Once the handle leaves a 40-pixel dead zone around the first press and
 * enters a target zone, it records the left or right state. On release, handleState reports that
 * state to the SlideListener and snaps the handle back to center. A listener must be set before
 * the handle is touched, because it is called without a null check.
 */
package com.quatevia.lock.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatevia.R;
import com.quatevia.data.LockAdType;
import com.quatevia.data.CommonUtil;

public class LockSliderButton extends RelativeLayout implements Runnable {
	
	/**
	 * Fixed view IDs let the RelativeLayout rules below refer to sibling views, so these values
	 * must stay distinct from one another.
	 */
	private static final int LEFT_CONTAINER_ID = 60;
	private static final int LEFT_ICON_ID = 61;
	private static final int LEFT_LABEL_ID = 62;
	private static final int RIGHT_CONTAINER_ID = 70;
	private static final int RIGHT_ICON_ID = 71;
	private static final int RIGHT_LABEL_ID = 72;
	private static final int SLIDER_ICON_ID = 50;
	
	/**
	 * The state that handleState acts on at release: DOWN means no target was reached, and LEFT or
	 * RIGHT means the finger was inside that side's target zone.
	 */
	private static final int TOUCH_ON_DOWN = 0x0;
	private static final int TOUCH_ON_LEFT = 0x1;
	private static final int TOUCH_ON_RIGHT = 0x2;
	
    private SlideListener listener;
    private int state;
    /**
     * A value of -1 means unset. The first press on the handle sets these to its x minus and plus
     * 20, and they are never reset afterwards, so the dead zone stays where that first press was.
     */
    private int leftBound;
    private int rightBound;
	private ImageView leftIcon;
	private TextView leftLabel;
	private RelativeLayout leftContainer;
	private ImageView rightIcon;
	private TextView rightLabel;
	private RelativeLayout rightContainer;
	/**
	 * Package-private so that ResetIconTask can make the handle visible again.
	 */
	ImageView sliderIcon;
	/**
	 * The left target image, chosen by setLockType.
	 */
	private Drawable icon;
	
	public LockSliderButton(Context context) {
		super(context);
		this.state = TOUCH_ON_DOWN;
        this.leftBound = -1;
        this.rightBound = -1;
        this.listener = null;
		// initSlider must run first, because both side layouts align to the handle's ID.
		// setLockType comes last, because it fills the leftIcon created in initLeftViews.
		this.initSlider();
		this.initLeftViews();
		this.initRightViews();
		
		this.setLockType(LockAdType.LOCK_image);
	}
	
	public LockSliderButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.state = TOUCH_ON_DOWN;
        this.leftBound = -1;
        this.rightBound = -1;
        this.listener = null;
		this.initSlider();
		this.initLeftViews();
		this.initRightViews();
		
		this.setLockType(LockAdType.LOCK_image);
	}
	
	public LockSliderButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.state = TOUCH_ON_DOWN;
        this.leftBound = -1;
        this.rightBound = -1;
        this.listener = null;
		this.initSlider();
		this.initLeftViews();
		this.initRightViews();
		
		this.setLockType(LockAdType.LOCK_image);
	}
	
	private void initLeftViews() {

		
		this.leftContainer = new RelativeLayout(this.getContext());
        this.leftContainer.setId(LEFT_CONTAINER_ID);
        
		this.leftIcon = new ImageView(this.getContext());
        this.leftIcon.setId(LEFT_ICON_ID);
		
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        // The container's bottom lines up with the slider's.
        params.addRule(ALIGN_PARENT_LEFT);
        params.addRule(CENTER_VERTICAL);
        params.addRule(ALIGN_BOTTOM, this.sliderIcon.getId());
        params.leftMargin = CommonUtil.dpToPx(getContext(), 27);
        
        this.addView(leftContainer, params);
        
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		// During construction icon is still null here; the setLockType call at the end of each
		// constructor supplies the real image.
		this.leftIcon.setImageDrawable(this.icon);
		this.leftContainer.addView(this.leftIcon, params);
		
        
        
        this.leftLabel = new TextView(this.getContext());
        this.leftLabel.setId(LEFT_LABEL_ID);
        this.leftLabel.setGravity(Gravity.CENTER);
        // This padding is in raw pixels, while the margins are converted with dpToPx.
        this.leftLabel.setPadding(0, 6, 0, 0);
        this.leftLabel.setTextColor(this.getContext().getResources().getColor(R.color.lock_button_text_color));
		
        // The label stays hidden until setLeftText is called.
        this.leftLabel.setVisibility(INVISIBLE);
		RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		labelParams.addRule(ALIGN_PARENT_LEFT);
		// The label sits under the left container.
		labelParams.addRule(BELOW, this.leftContainer.getId());
		labelParams.leftMargin = CommonUtil.dpToPx(getContext(), 33);
		labelParams.topMargin = CommonUtil.dpToPx(getContext(), 8);
		this.addView(this.leftLabel, labelParams);
	}
    
    /**
     * Runs on release. It reports a completed slide for the recorded side, recenters the handle,
     * and always ends by telling the listener that the press is over.
     */
    private void handleState(int pState) {
    	switch (pState) {
		// Only an unknown state lands here: it is turned back into DOWN, and no slide is reported.
		default:
			this.state = TOUCH_ON_DOWN;
			break;
		case TOUCH_ON_DOWN:
			this.resetSlider();
			this.sliderIcon.setVisibility(VISIBLE);
			break;
		case TOUCH_ON_LEFT:
			listener.onLeftSlideComplete();
			this.resetSlider();
			// The handle was hidden when it entered the left zone; ResetIconTask shows it again
			// 500 ms later through a Handler on the current thread's looper.
			new Handler().postDelayed(new ResetIconTask(this), 500);
			break;
		case TOUCH_ON_RIGHT:
			// Visibility is not restored in this branch, so the handle stays hidden after a right
			// slide.
			listener.onRightSlideComplete();
			this.resetSlider();
		}
    	this.listener.onPressChanged(false);
    }
	
	private void initRightViews() {
		
		this.rightContainer = new RelativeLayout(this.getContext());
		this.rightContainer.setId(RIGHT_CONTAINER_ID);
		
		this.rightIcon = new ImageView(this.getContext());
		this.rightIcon.setId(RIGHT_ICON_ID);
		
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        // Mirrors the left side.
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(CENTER_VERTICAL);
        params.addRule(ALIGN_BOTTOM, this.sliderIcon.getId());
        params.rightMargin = CommonUtil.dpToPx(this.getContext(), 27);
        
        this.addView(this.rightContainer, params);
        
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		// The right target always shows the same drawable; setLockType changes only the left one.
		this.rightIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.lock_unlock_icon));
		this.rightContainer.addView(this.rightIcon, params);
		
        
        
        this.rightLabel = new TextView(this.getContext());
        this.rightLabel.setId(RIGHT_LABEL_ID);
        this.rightLabel.setGravity(Gravity.CENTER);
        this.rightLabel.setPadding(0, 6, 0, 0);
        this.rightLabel.setTextColor(this.getContext().getResources().getColor(R.color.lock_button_text_color));
		
        this.rightLabel.setVisibility(INVISIBLE);
		RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		labelParams.addRule(ALIGN_PARENT_RIGHT);
		labelParams.addRule(BELOW, this.rightContainer.getId());
		labelParams.rightMargin = CommonUtil.dpToPx(getContext(), 45);
		labelParams.topMargin = CommonUtil.dpToPx(getContext(), 8);
		this.addView(this.rightLabel, labelParams);
	}
    
    private void initSlider() {
    	
    	this.sliderIcon = new ImageView(this.getContext());
    	this.sliderIcon.setId(SLIDER_ICON_ID);
    	
    	this.sliderIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.lock_slide_icon));
    	this.sliderIcon.setScaleType(ImageView.ScaleType.CENTER);
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	// The handle rests in the middle.
    	params.addRule(CENTER_VERTICAL);
    	params.addRule(CENTER_HORIZONTAL);
		
		this.addView(sliderIcon, params);
    }
    
    /**
     * Clears the pressed look on both targets and moves the handle back to the horizontal center
     * by shifting it relative to its current position.
     */
    private void resetSlider() {

		this.leftIcon.setPressed(false);
		this.rightIcon.setPressed(false);
		
		float nowLeft = this.sliderIcon.getLeft();
		// Example: a width of 400 and a handle width of 80 give a target left edge of 160. From a
		// current left edge of 250, the offset is -90.
		float centOffset = (this.getWidth() / 2) - (this.sliderIcon.getMeasuredWidth() / 2);
		this.sliderIcon.offsetLeftAndRight((int) (centOffset - nowLeft));
		this.sliderIcon.setPressed(false);
		this.sliderIcon.setSelected(false);
		// Queues run after 200 ms. run then re-posts itself every 300 ms until removeCallbacks is
		// called on the next ACTION_UP or other final action.
		this.postDelayed(this, 200);
    }
    
    /**
     * Picks the left target image for the given type and applies it at once. Any type not listed
     * falls back to the image drawable.
     */
    public final void setLockType(LockAdType adType) {
		switch (adType) {
		case LOCK_image:
			this.icon = this.getResources().getDrawable(R.drawable.lock_leftslide_image);
			break;
		case LOCK_install:
			this.icon = this.getResources().getDrawable(R.drawable.lock_leftslide_install);
			break;
		case LOCK_share:
			this.icon = this.getResources().getDrawable(R.drawable.lock_leftslide_share);
			break;
		case LOCK_unlock:
			this.icon = this.getResources().getDrawable(R.drawable.lock_unlock_icon);
			break;
		case LOCK_wall:
			this.icon = this.getResources().getDrawable(R.drawable.lock_leftslide_wall);
			break;
		default:
			this.icon = this.getResources().getDrawable(R.drawable.lock_leftslide_image);
			break;
		}
    	this.leftIcon.setImageDrawable(this.icon);
    }
    
	public final void setListener(SlideListener pListener) {
		this.listener = pListener;
	}
	
	/**
	 * Setting text is also what makes the label appear.
	 */
	public final void setLeftText(String pText) {
		this.leftLabel.setText(pText);
		this.leftLabel.setVisibility(VISIBLE);
	}
	
	public final void setRightText(String pText) {
		this.rightLabel.setText(pText);
		this.rightLabel.setVisibility(VISIBLE);
	}
	
	public boolean onTouchEvent(MotionEvent pEvent) {
    	boolean superOn = false;

		switch (pEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int pX = (int) pEvent.getX();
			int leftX = this.sliderIcon.getLeft();
			int rightX = this.sliderIcon.getRight();
			// The comparisons are strict, so a touch exactly on the handle's edge counts as
			// outside. Returning false on a down event makes Android stop sending the rest of that
			// gesture to this view.
			if (leftX < pX && pX < rightX) {
				// Only the first press ever sets the bounds. Example: a first press at x=200 fixes
				// leftBound at 180 and rightBound at 220.
				if (this.leftBound == -1) {
					this.leftBound = ((int) pEvent.getX()) - 20;
				}

				if (this.rightBound == -1) {
					this.rightBound = ((int) pEvent.getX()) + 20;
				}

				this.sliderIcon.setSelected(true);
				this.listener.onPressChanged(true);

			} else {
				return superOn;
			}

			// a press on the slider is then handled like a move to the touch point
		case MotionEvent.ACTION_MOVE:

			if (this.sliderIcon.getLeft() <= pEvent.getX()
					|| this.sliderIcon.getRight() >= pEvent.getX()) {
				float curPos = pEvent.getX();
				// Centers the handle under the finger. Example: at x=230 with the left edge at 160
				// and width 80, dX is 30, so the left edge becomes 190 and the center 230.
				int dX = (int) curPos - this.sliderIcon.getLeft() - this.sliderIcon.getMeasuredWidth() / 2;
				this.sliderIcon.offsetLeftAndRight(dX);

				// The finger is left of the dead zone; it counts as a left slide only near the
				// left container.
				if (this.leftBound > (int) curPos) {
					
					// The threshold adds a quarter of the right container's width to the left
					// container's right edge. Example: a right edge of 100 and a width of 80 give
					// 120, so a finger at x<120 arms LEFT.
					if ((int) curPos < this.leftContainer.getRight() + this.rightContainer.getWidth() / 4) {
						this.sliderIcon.setVisibility(INVISIBLE);
						this.state = TOUCH_ON_LEFT;
						this.leftIcon.setPressed(true);
						
						this.leftLabel.setPressed(true);
						this.rightLabel.setPressed(true);
					} else {
						this.state = TOUCH_ON_DOWN;
						this.sliderIcon.setVisibility(VISIBLE);
						this.leftIcon.setPressed(false);
						this.sliderIcon.setPressed(false);
						
						this.leftLabel.setPressed(false);
						this.rightLabel.setPressed(false);
						this.rightIcon.setPressed(false);
					}
				} else if (this.rightBound < (int) curPos) {
					
					// Example: the right container starts at 300 and is 80 wide, so any x above
					// 280 arms RIGHT.
					if ((int) curPos > this.rightContainer.getLeft() - this.rightContainer.getWidth() / 4) {
						this.sliderIcon.setVisibility(INVISIBLE);
						this.state = TOUCH_ON_RIGHT;
						this.sliderIcon.setPressed(true);
						this.rightIcon.setPressed(true);
					} else {
						this.state = TOUCH_ON_DOWN;
						this.sliderIcon.setVisibility(VISIBLE);
						this.leftIcon.setPressed(false);
						this.sliderIcon.setPressed(false);
						
						this.leftLabel.setPressed(false);
						this.rightLabel.setPressed(false);
						this.rightIcon.setPressed(false);
					}
				} else {
					this.state = TOUCH_ON_DOWN;
				}
				
				// The handle's position changed without a layout pass, so a redraw is scheduled
				// for the next animation frame.
				ViewCompat.postInvalidateOnAnimation(this);
				superOn = true;
			} else {
				superOn = super.onTouchEvent(pEvent);
			}
			break;
		// Release, cancel and any other action all end the gesture here.
		case MotionEvent.ACTION_UP:
		default:
			// Pending runs are dropped first; the resetSlider inside handleState then queues a new
			// one.
			this.removeCallbacks(this);
			this.handleState(this.state);
			superOn = super.onTouchEvent(pEvent);
			break;
			
		}

		return superOn;
    }
	
    /**
     * Does no work of its own except re-scheduling itself every 300 ms while it stays queued.
     */
    public final void run() {
		this.postDelayed(this, 300);
    }
}

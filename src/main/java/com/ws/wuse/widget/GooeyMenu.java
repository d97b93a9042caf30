/*
 * Draws a "+" button and a fan of round items, and turns taps into open, close and item events.
 * mOpen is the logical state and flips at once in setOpen, while mFraction follows it through a
 * short animation and only scales the drawing. Hit tests use mOpen and the fully open positions.
 * All positions derive from the current view size on each call, so layout changes move them.
 */
package com.ws.wuse.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.ws.wuse.R;

/**
 * Round "+" button centred at the bottom of the view that opens a fan of no_of_menu round items
 * above it (the main screen's publish menu). Item 1 is the leftmost; items are numbered from 1 in
 * menuItemClicked. Tapping "+" toggles the menu; tapping an item closes the menu and reports the
 * item; tapping anywhere else while open closes it. While closed, touches outside "+" are not
 * taken, so the views below stay usable.
 * Attributes: no_of_menu, fab_radius, menu_radius, gap_between_menu_fab (distance between the
 * edges of "+" and an item), menu_drawable (an array of the items' drawables).
 */
public class GooeyMenu extends View {

    public interface GooeyMenuInterface {
        void menuOpen();

        void menuClose();

        /**
         * @param menuNumber 1 for the leftmost item
         */
        void menuItemClicked(int menuNumber);
    }

    /**
     * Length of each open or close animation, in milliseconds.
     */
    private static final int ANIM_DURATION = 250;

    private int mMenuCount;
    private int mFabRadius;
    private int mMenuRadius;
    private int mGap;
    /**
     * Holds mMenuCount entries. Those with no drawable in the attribute array stay null and are
     * drawn as plain white circles, and any extra drawables are ignored.
     */
    private Drawable[] mMenuDrawables;
    private Drawable mPlusDrawable;
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPlusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Flips as soon as a toggle happens, before the animation ends, so items become tappable, or
     * stop being tappable, at once.
     */
    private boolean mOpen;
    /**
     * 0 closed .. 1 fully open; only drives the drawing.
     */
    private float mFraction;
    /**
     * Kept so that a new toggle can cancel a running animation.
     */
    private ValueAnimator mAnimator;
    private GooeyMenuInterface mListener;
    /**
     * What the current gesture went down on: -1 nothing, 0 the "+" button, n item n.
     */
    private int mDownTarget = -1;

    public GooeyMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GooeyMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These defaults hold when the view has no attributes or an attribute is absent.
        mMenuCount = 3;
        mFabRadius = dp(28);
        mMenuRadius = dp(24);
        mGap = dp(30);
        int drawablesId = 0;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GooeyMenu, defStyleAttr, 0);
            mMenuCount = a.getInt(R.styleable.GooeyMenu_no_of_menu, mMenuCount);
            mFabRadius = a.getDimensionPixelSize(R.styleable.GooeyMenu_fab_radius, mFabRadius);
            mMenuRadius = a.getDimensionPixelSize(R.styleable.GooeyMenu_menu_radius, mMenuRadius);
            mGap = a.getDimensionPixelSize(R.styleable.GooeyMenu_gap_between_menu_fab, mGap);
            drawablesId = a.getResourceId(R.styleable.GooeyMenu_menu_drawable, 0);
            a.recycle();
        }
        mMenuDrawables = new Drawable[mMenuCount];
        if (drawablesId != 0) {
            TypedArray icons = getResources().obtainTypedArray(drawablesId);
            for (int i = 0; i < mMenuCount && i < icons.length(); i++) {
                mMenuDrawables[i] = icons.getDrawable(i);
            }
            icons.recycle();
        }
        mCirclePaint.setColor(Color.WHITE);
        mPlusPaint.setColor(Color.parseColor("#a25fe3"));
        mPlusPaint.setStrokeWidth(dp(3));
        mPlusPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnMenuListener(GooeyMenuInterface listener) {
        mListener = listener;
    }

    /**
     * Image drawn as the "+" button.
     */
    public void setPlusBitmap(int drawableRes) {
        mPlusDrawable = getResources().getDrawable(drawableRes);
        invalidate();
    }

    private float fabX() {
        return getWidth() / 2f;
    }

    private float fabY() {
        // The button's bottom edge rests on the bottom padding.
        return getHeight() - getPaddingBottom() - mFabRadius;
    }

    /**
     * Angle of item i (0-based) on the upper half circle, spread evenly from left to right.
     */
    private double angle(int i) {
        // Example with 3 items: i = 0 gives 135 degrees (upper left), 1 gives 90 (straight up) and
        // 2 gives 45. The angles 0 and 180 are never used, so no item sits level with the button.
        return Math.PI - (i + 1) * Math.PI / (mMenuCount + 1);
    }

    private float menuX(int i, float fraction) {
        // The centre distance is fab radius + gap + item radius, so the gap is measured edge to
        // edge. The fraction scales it, so items slide out from the button's centre.
        return fabX() + (float) Math.cos(angle(i)) * (mFabRadius + mGap + mMenuRadius) * fraction;
    }

    private float menuY(int i, float fraction) {
        // Subtracted because screen y grows downward, which puts the fan above the button.
        return fabY() - (float) Math.sin(angle(i)) * (mFabRadius + mGap + mMenuRadius) * fraction;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFraction > 0) {
            // Items grow with the fraction as they move out, and are skipped entirely while fully
            // closed.
            float radius = mMenuRadius * mFraction;
            for (int i = 0; i < mMenuCount; i++) {
                float x = menuX(i, mFraction);
                float y = menuY(i, mFraction);
                if (mMenuDrawables[i] != null) {
                    mMenuDrawables[i].setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
                    mMenuDrawables[i].draw(canvas);
                } else {
                    canvas.drawCircle(x, y, radius, mCirclePaint);
                }
            }
        }
        float cx = fabX();
        float cy = fabY();
        // A custom button image is drawn as it is. Only the default "+" turns, by 45 degrees at
        // full open, into an x.
        if (mPlusDrawable != null) {
            mPlusDrawable.setBounds((int) (cx - mFabRadius), (int) (cy - mFabRadius), (int) (cx + mFabRadius), (int) (cy + mFabRadius));
            mPlusDrawable.draw(canvas);
        } else {
            canvas.drawCircle(cx, cy, mFabRadius, mCirclePaint);
            float arm = mFabRadius / 2f;
            canvas.save();
            canvas.rotate(45 * mFraction, cx, cy);
            canvas.drawLine(cx - arm, cy, cx + arm, cy, mPlusPaint);
            canvas.drawLine(cx, cy - arm, cx, cy + arm, mPlusPaint);
            canvas.restore();
        }
    }

    private static boolean inCircle(float x, float y, float cx, float cy, float r) {
        float dx = x - cx;
        float dy = y - cy;
        // Squared distances avoid a square root, and a point on the edge counts as inside.
        return dx * dx + dy * dy <= r * r;
    }

    /**
     * -1 nothing, 0 "+", n item n (only while open).
     */
    private int hit(float x, float y) {
        // The button is tested first, so it wins where an item overlaps it.
        if (inCircle(x, y, fabX(), fabY(), mFabRadius)) {
            return 0;
        }
        if (mOpen) {
            for (int i = 0; i < mMenuCount; i++) {
                // Items are tested at their fully open positions even while the animation is still
                // running.
                if (inCircle(x, y, menuX(i, 1), menuY(i, 1), mMenuRadius)) {
                    return i + 1;
                }
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A false return from the down action means no more events of this gesture reach
                // this view.
                mDownTarget = hit(event.getX(), event.getY());
                // Closed and not on "+": leave the touch to the views below
                return mDownTarget != -1 || mOpen;
            case MotionEvent.ACTION_UP:
                int upTarget = hit(event.getX(), event.getY());
                // Sliding from one target to another does nothing. For example, down on item 2 and
                // up on item 3 leaves the menu open and reports no item.
                if (upTarget == mDownTarget) {
                    if (upTarget == 0) {
                        setOpen(!mOpen);
                    } else if (upTarget > 0) {
                        setOpen(false);
                        if (mListener != null) {
                            mListener.menuItemClicked(upTarget);
                        }
                    } else if (mOpen) {
                        // Down and up both landed outside every target while the menu was open, so
                        // the tap closes it.
                        setOpen(false);
                    }
                }
                mDownTarget = -1;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture clears the target so that no action fires.
                mDownTarget = -1;
                return true;
        }
        // Moves stay with this view while a gesture is tracked or the menu is open.
        return mDownTarget != -1 || mOpen;
    }

    private void setOpen(boolean open) {
        // Already in that state: no animation and no repeated listener call.
        if (mOpen == open) {
            return;
        }
        mOpen = open;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starting from the current fraction lets a reversal mid-animation continue from where the
        // drawing is instead of jumping.
        mAnimator = ValueAnimator.ofFloat(mFraction, open ? 1f : 0f);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
        // The listener hears of the change when the animation starts, not when it ends.
        if (mListener != null) {
            if (open) {
                mListener.menuOpen();
            } else {
                mListener.menuClose();
            }
        }
    }
}

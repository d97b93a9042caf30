/*
 * Draws a two-state toggle and animates its dot between the ends. A tap goes onTouchEvent, then
 * performClick, then setOpen, and then the listener. setOpen drives a ValueAnimator that updates
 * mDotFraction. onDraw reads mDotFraction for the dot and mIsOpen for the track colour. Calling
 * setOpen from code moves the switch without notifying the listener.
 */
package com.ws.wuse.widget.slideswitch;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ws.wuse.R;

/**
 * On/off switch: a track in openColor (on) or closeColor (off) with a dot that slides to the right
 * when on and to the left when off. A tap flips it and tells the SlideListener.
 * Attributes: openColor, closeColor, dotColor, isOpen, shape (rect 1, circle 2: square or round
 * ends).
 */
public class SlideSwitch extends View {

    public interface SlideListener {
        void open();

        void close();
    }

    /**
     * Only this value is compared. Any other shape value, including the default 2, gives fully
     * rounded ends.
     */
    private static final int SHAPE_RECT = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mOpenColor;
    private int mCloseColor;
    private int mDotColor;
    private int mShape;
    private boolean mIsOpen;
    /**
     * Dot position, 0 left (off) .. 1 right (on).
     */
    private float mDotFraction;
    private SlideListener mListener;
    private ValueAnimator mAnimator;

    public SlideSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mOpenColor = Color.parseColor("#ff79d8");
        mCloseColor = Color.parseColor("#dddddd");
        mDotColor = Color.WHITE;
        mShape = 2;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.slideswitch, defStyleAttr, 0);
            mOpenColor = a.getColor(R.styleable.slideswitch_openColor, mOpenColor);
            mCloseColor = a.getColor(R.styleable.slideswitch_closeColor, mCloseColor);
            mDotColor = a.getColor(R.styleable.slideswitch_dotColor, mDotColor);
            // The attribute's fallback is false here, not the field's value.
            mIsOpen = a.getBoolean(R.styleable.slideswitch_isOpen, false);
            mShape = a.getInt(R.styleable.slideswitch_shape, mShape);
            a.recycle();
        }
        // The initial state is placed directly, with no animation.
        mDotFraction = mIsOpen ? 1 : 0;
        setClickable(true);
    }

    public void setSlideListener(SlideListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The drawing area is the view minus its padding. If padding leaves no room, nothing is
        // drawn.
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // For example, a height of 40 gives a corner radius of 4 for the rect shape and 20 for the
        // round shape.
        float radius = mShape == SHAPE_RECT ? height / 10 : height / 2;
        mRect.set(left, top, left + width, top + height);
        // The track colour follows the target state at once, while the dot is still sliding.
        mPaint.setColor(mIsOpen ? mOpenColor : mCloseColor);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // The dot is inset by a tenth of the height on every side. For width 100 and height 40:
        // gap 4, dotSize 32, travel 100-8-32=60. So dotLeft runs from left+4 at fraction 0 to
        // left+64 at fraction 1.
        float gap = height / 10;
        float dotSize = height - 2 * gap;
        float dotLeft = left + gap + (width - 2 * gap - dotSize) * mDotFraction;
        mRect.set(dotLeft, top + gap, dotLeft + dotSize, top + gap + dotSize);
        float dotRadius = mShape == SHAPE_RECT ? dotSize / 10 : dotSize / 2;
        mPaint.setColor(mDotColor);
        canvas.drawRoundRect(mRect, dotRadius, dotRadius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Returning true below keeps the rest of the gesture. Every up event toggles the switch,
        // however far the finger moved.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        // The super call still runs any OnClickListener and the standard click feedback before the
        // state flips.
        super.performClick();
        setOpen(!mIsOpen);
        if (mListener != null) {
            // setOpen has already run, so mIsOpen holds the new state here.
            if (mIsOpen) {
                mListener.open();
            } else {
                mListener.close();
            }
        }
        return true;
    }

    /**
     * A running animation is cancelled and the new one starts from the dot's current fraction. A
     * reversal in mid-slide turns back smoothly instead of jumping.
     */
    public void setOpen(boolean open) {
        mIsOpen = open;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(mDotFraction, open ? 1 : 0);
        mAnimator = animator;
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mDotFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }
}

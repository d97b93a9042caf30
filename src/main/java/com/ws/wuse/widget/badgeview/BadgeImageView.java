package com.ws.wuse.widget.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;

/**
 * ImageView that draws a round count badge over its image, e.g. the unread private messages on the
 * live room's message button. A count of 0 draws no badge; counts above 99 show "99+".
 * Paddings are in dp, measured inwards from the view's edges on the side the gravity names.
 */
public class BadgeImageView extends ImageView implements IBadgeView {

    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBadgeRect = new RectF();

    private int mCount;
    private boolean mShown = true;
    private int mGravity = Gravity.RIGHT | Gravity.TOP;
    private int mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom;
    /**
     * Space between the text and the badge's left and right ends, in px.
     */
    private int mHorizontalPadding;

    public BadgeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBadgePaint.setColor(Color.parseColor("#ff79d8"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        mHorizontalPadding = dp(4);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public IBadgeView setBadgeCount(int count) {
        mCount = count;
        invalidate();
        return this;
    }

    @Override
    public IBadgeView setBadgeColor(int color) {
        mBadgePaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public IBadgeView setBadgeShown(boolean isShown) {
        mShown = isShown;
        invalidate();
        return this;
    }

    /**
     * Corner the badge sits in, as Gravity flags (LEFT/RIGHT, TOP/BOTTOM).
     */
    public IBadgeView setBadgeGravity(int gravity) {
        mGravity = gravity;
        invalidate();
        return this;
    }

    public IBadgeView setBadgePadding(int left, int top, int right, int bottom) {
        mPaddingLeft = dp(left);
        mPaddingTop = dp(top);
        mPaddingRight = dp(right);
        mPaddingBottom = dp(bottom);
        invalidate();
        return this;
    }

    /**
     * @param isSp true: size is in sp, false: in px
     */
    public IBadgeView setBadgeTextSize(int size, boolean isSp) {
        mTextPaint.setTextSize(isSp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()) : size);
        invalidate();
        return this;
    }

    /**
     * Space in dp between the count and the badge's rounded ends.
     */
    public IBadgeView setBadgeHorizontalPadding(int padding) {
        mHorizontalPadding = dp(padding);
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mShown || mCount <= 0) {
            return;
        }
        String text = mCount > 99 ? "99+" : String.valueOf(mCount);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float height = fm.descent - fm.ascent + dp(2);
        float width = Math.max(height, mTextPaint.measureText(text) + mHorizontalPadding * 2);

        float left;
        if ((mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
            left = mPaddingLeft;
        } else {
            left = getWidth() - mPaddingRight - width;
        }
        float top;
        if ((mGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            top = getHeight() - mPaddingBottom - height;
        } else {
            top = mPaddingTop;
        }
        mBadgeRect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(mBadgeRect, height / 2, height / 2, mBadgePaint);
        float baseline = mBadgeRect.centerY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(text, mBadgeRect.centerX(), baseline, mTextPaint);
    }
}

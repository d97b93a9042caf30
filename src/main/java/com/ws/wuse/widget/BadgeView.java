package com.ws.wuse.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ws.wuse.R;
import com.ws.wuse.widget.badgeview.IBadgeView;

/**
 * Round count badge (a TextView) that sits on the top-right corner of another view. bind puts it
 * there: a target whose parent is a FrameLayout gets the badge added to that FrameLayout; any other
 * target is first wrapped in a new FrameLayout that takes over its place and layout params. A new
 * badge bound to the same target replaces the old one. A count of 0 hides the badge unless
 * badge_none_show is set; counts above 99 show "99+".
 */
public class BadgeView extends TextView implements IBadgeView {

    private final GradientDrawable mBackground = new GradientDrawable();
    private int mCount;
    private boolean mNoneShow;
    private int mPaddingTop;
    private int mPaddingRight;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int color = Color.RED;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BadgeView);
            mPaddingTop = a.getDimensionPixelSize(R.styleable.BadgeView_badge_padding_top, 0);
            mPaddingRight = a.getDimensionPixelSize(R.styleable.BadgeView_badge_padding_right, 0);
            mCount = a.getInt(R.styleable.BadgeView_badge_count, 0);
            mNoneShow = a.getBoolean(R.styleable.BadgeView_badge_none_show, false);
            color = a.getColor(R.styleable.BadgeView_badge_color, color);
            a.recycle();
        }
        mBackground.setShape(GradientDrawable.OVAL);
        mBackground.setColor(color);
        setBackgroundDrawable(mBackground);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        setSingleLine();
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setBadgeCount(mCount);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public BadgeView setBadgeCount(int count) {
        mCount = count;
        setText(count <= 0 ? "" : count > 99 ? "99+" : String.valueOf(count));
        setVisibility(count > 0 || mNoneShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public BadgeView setBadgeColor(int color) {
        mBackground.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public BadgeView setBadgeShown(boolean isShown) {
        setVisibility(isShown ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Fill colour of the badge (#AARRGGBB).
     */
    public BadgeView setBadgeBackground(int color) {
        return setBadgeColor(color);
    }

    /**
     * Badge size in dp.
     */
    public BadgeView setWidthAndHeight(int width, int height) {
        mWidth = dp(width);
        mHeight = dp(height);
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = mWidth;
            lp.height = mHeight;
            setLayoutParams(lp);
        }
        return this;
    }

    /**
     * Text size in sp.
     */
    public BadgeView setTextSize(int sp) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    /**
     * Shows this badge on the top-right corner of target. Does nothing while target has no parent.
     */
    public BadgeView bind(View target) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (!(target.getParent() instanceof ViewGroup)) {
            return this;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout container;
        if (parent instanceof FrameLayout) {
            container = (FrameLayout) parent;
            // An earlier badge on the same target goes away
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                if (container.getChildAt(i) instanceof BadgeView) {
                    container.removeViewAt(i);
                }
            }
        } else {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            container = new FrameLayout(getContext());
            container.setId(target.getId());
            parent.addView(container, index, targetParams);
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mWidth, mHeight, Gravity.TOP | Gravity.RIGHT);
        lp.topMargin = mPaddingTop;
        lp.rightMargin = mPaddingRight;
        container.addView(this, lp);
        return this;
    }
}

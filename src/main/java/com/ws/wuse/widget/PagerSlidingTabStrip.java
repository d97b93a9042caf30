/*
 * Keeps a scrollable row of tab views in step with a ViewPager. setViewPager stores the pager,
 * registers a PageListener on it and calls notifyDataSetChanged, which builds one TextView per
 * adapter page inside a horizontal LinearLayout. While the pager scrolls, PageListener stores the
 * current page and its offset, scrolls the strip and invalidates. onDraw then places the indicator
 * between the current tab and the next one. When a page is selected, updateTabStyles moves the
 * selected state, and notifyDataSetChanged must be called again whenever the adapter's pages
 * change.
 */
package com.ws.wuse.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ws.wuse.R;

/**
 * A row of text tabs over a ViewPager, one per page with the adapter's page title. The current
 * page's tab is marked by an indicator (a line of pstsIndicatorHeight in pstsIndicatorColor, or the
 * pstsTabSelectIcon drawable) that follows the pager's scrolling, and its TextView is selected, so
 * a colour state list in pstsTabTextColor can colour it. Tapping a tab shows its page and tells the
 * OnItemClickListener. The strip scrolls sideways when the tabs don't fit.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Called after a tab tap, once the pager has been asked to show that tab's page.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Only child of the scroll view; child i is the tab for page i.
     */
    private final LinearLayout mTabsContainer;
    /**
     * Null until setViewPager, and notifyDataSetChanged does nothing while it is null.
     */
    private ViewPager mPager;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Tab count from the last rebuild; the loops and bounds checks use it.
     */
    private int mTabCount;
    /**
     * Page the pager is scrolled to, and how far (0..1) it is on the way to the next.
     */
    private int mCurrentPosition;
    /**
     * 0 while the pager rests on a page; onPageSelected moves the indicator only then.
     */
    private float mCurrentPositionOffset;
    /**
     * Tab shown as selected; it is set in onPageSelected, so mid-swipe it can differ from
     * mCurrentPosition.
     */
    private int mSelectedPosition;
    /**
     * Last X passed to scrollTo, so repeated calls with the same target are skipped.
     */
    private int mLastScrollX;

    /**
     * Shared by the indicator and the underline; its colour is set before each drawRect.
     */
    private final Paint mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * ARGB defaults, kept when the XML leaves the attribute out or no attributes are given.
     */
    private int mIndicatorColor = 0xFF666666;
    private int mUnderlineColor = 0x1A000000;
    private int mDividerColor = 0x1A000000;
    private int mIndicatorHeight;
    /**
     * 0 by default, which gives an empty rect, so no underline shows unless pstsUnderlineHeight is
     * set.
     */
    private int mUnderlineHeight;
    private int mDividerPadding;
    private int mTabTextSize;
    private ColorStateList mTabTextColor = ColorStateList.valueOf(0xFF666666);
    private int mTabPadding;
    /**
     * Gap kept between the strip's left edge and the tab scrolled to.
     */
    private int mScrollOffset;
    /**
     * 0 means tabs keep the default TextView background.
     */
    private int mTabBackgroundResId;
    /**
     * When set, drawn in place of the indicator line.
     */
    private Drawable mTabSelectIcon;
    /**
     * True shares the width equally among tabs; false sizes each tab to its text.
     */
    private boolean mShouldExpand;
    private boolean mTextAllCaps;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the container to the strip's width, so expanded tabs fill it.
        setFillViewport(true);
        // HorizontalScrollView skips onDraw by default, but the indicator, underline and dividers
        // are drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Defaults in dp and sp are turned into pixels here; the XML attributes below override
        // them.
        mIndicatorHeight = dp(2);
        mUnderlineHeight = 0;
        mDividerPadding = dp(12);
        // Kept in pixels and later applied with COMPLEX_UNIT_PX, so it is not scaled twice.
        mTabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        mTabPadding = dp(24);
        mScrollOffset = dp(52);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip, defStyle, 0);
            mIndicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, mIndicatorColor);
            mUnderlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, mUnderlineColor);
            mDividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsDividerColor, mDividerColor);
            mIndicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, mIndicatorHeight);
            mUnderlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, mUnderlineHeight);
            mDividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerPadding, mDividerPadding);
            mTabTextSize = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabTextSize, mTabTextSize);
            // Replaced only when set, because getColorStateList gives null for a missing
            // attribute.
            if (a.hasValue(R.styleable.PagerSlidingTabStrip_pstsTabTextColor)) {
                mTabTextColor = a.getColorStateList(R.styleable.PagerSlidingTabStrip_pstsTabTextColor);
            }
            mTabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, mTabPadding);
            mScrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, mScrollOffset);
            mTabBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, 0);
            mTabSelectIcon = a.getDrawable(R.styleable.PagerSlidingTabStrip_pstsTabSelectIcon);
            mShouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, false);
            mTextAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTextAllCaps, false);
            // A TypedArray must be recycled once read.
            a.recycle();
        }
        mDividerPaint.setStrokeWidth(dp(1));
    }

    /**
     * Truncates to whole pixels; for example, 2 dp at density 1.5 gives 3 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The pager needs its adapter before this call, since notifyDataSetChanged reads
     * getAdapter().getCount().
     */
    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setIndicatorColor(int indicatorColor) {
        // Takes effect on the next onDraw, which invalidate schedules.
        mIndicatorColor = indicatorColor;
        invalidate();
    }

    /**
     * Rebuilds the tabs from the pager's adapter and marks the pager's current page.
     */
    public void notifyDataSetChanged() {
        if (mPager == null) {
            return;
        }
        // Old tabs and their click listeners are dropped and all tabs are built anew.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager.getAdapter();
        mTabCount = adapter.getCount();
        for (int i = 0; i < mTabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null title becomes empty text.
            addTab(i, title == null ? "" : title);
        }
        // The indicator jumps to the pager's current page with no offset.
        mCurrentPosition = mPager.getCurrentItem();
        mSelectedPosition = mCurrentPosition;
        mCurrentPositionOffset = 0;
        updateTabStyles();
        // Posted because tab positions are known only after layout; before that, getLeft() of a
        // new tab is still 0.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(mCurrentPosition, 0);
            }
        });
    }

    /**
     * The position is fixed in the click listener when the tab is built, so the tabs must be
     * rebuilt if pages move.
     */
    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setPadding(mTabPadding, 0, mTabPadding, 0);
        if (mTabBackgroundResId != 0) {
            tab.setBackgroundResource(mTabBackgroundResId);
        }
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager is switched first, then the listener is told; the pager's own
                // callbacks update the strip.
                mPager.setCurrentItem(position);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
        // Expanded tabs get width 0 and weight 1, so the container splits its width evenly among
        // them.
        LinearLayout.LayoutParams lp = mShouldExpand
                ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mTabsContainer.addView(tab, position, lp);
    }

    /**
     * Sets text size, colour, caps and selected state on every tab; the selected state lets a
     * colour state list mark the current tab.
     */
    private void updateTabStyles() {
        for (int i = 0; i < mTabCount; i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize);
            tab.setTextColor(mTabTextColor);
            tab.setAllCaps(mTextAllCaps);
            tab.setSelected(i == mSelectedPosition);
        }
    }

    /**
     * Puts the left edge of tab position, plus offset pixels, mScrollOffset from the strip's left
     * edge. For example, tab left 300, offset 40 and mScrollOffset 156 give scrollX 184. The first
     * tab at rest (position 0, offset 0) gets no gap and scrolls to its own left edge.
     */
    private void scrollToChild(int position, int offset) {
        // Nothing to do when there are no tabs or a position has no built tab.
        if (mTabCount == 0 || position >= mTabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = mTabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= mScrollOffset;
        }
        if (newScrollX != mLastScrollX) {
            mLastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing when the pager reports a page past the built tabs.
        if (mTabCount == 0 || mCurrentPosition >= mTabsContainer.getChildCount()) {
            return;
        }
        int height = getHeight();

        // Indicator under the current tab, moving towards the next one while the pager scrolls
        View currentTab = mTabsContainer.getChildAt(mCurrentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Interpolates only when partway to a next tab that exists. For example, current tab
        // 0..100, next tab 100..180 and offset 0.25 give a line from 25 to 120.
        if (mCurrentPositionOffset > 0f && mCurrentPosition < mTabCount - 1) {
            View nextTab = mTabsContainer.getChildAt(mCurrentPosition + 1);
            lineLeft = mCurrentPositionOffset * nextTab.getLeft() + (1f - mCurrentPositionOffset) * lineLeft;
            lineRight = mCurrentPositionOffset * nextTab.getRight() + (1f - mCurrentPositionOffset) * lineRight;
        }
        if (mTabSelectIcon != null) {
            // The icon keeps its intrinsic size, centred under the line's midpoint and sitting on
            // the bottom edge.
            int w = mTabSelectIcon.getIntrinsicWidth();
            int h = mTabSelectIcon.getIntrinsicHeight();
            int cx = (int) ((lineLeft + lineRight) / 2);
            mTabSelectIcon.setBounds(cx - w / 2, height - h, cx + w / 2, height);
            mTabSelectIcon.draw(canvas);
        } else {
            mRectPaint.setColor(mIndicatorColor);
            canvas.drawRect(lineLeft, height - mIndicatorHeight, lineRight, height, mRectPaint);
        }

        // Underline across the whole strip
        mRectPaint.setColor(mUnderlineColor);
        // Spans the container's full width, that is the whole scrolled content and not only the
        // visible part.
        canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mRectPaint);

        // Dividers between the tabs
        mDividerPaint.setColor(mDividerColor);
        // A divider at the right edge of each tab but the last, inset mDividerPadding from top and
        // bottom.
        for (int i = 0; i < mTabCount - 1; i++) {
            View tab = mTabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), mDividerPadding, tab.getRight(), height - mDividerPadding, mDividerPaint);
        }
    }

    /**
     * Registered on the pager in setViewPager; keeps the strip in step with swipes and with page
     * changes made in code.
     */
    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (position >= mTabsContainer.getChildCount()) {
                return;
            }
            mCurrentPosition = position;
            mCurrentPositionOffset = positionOffset;
            // The pixel offset is that fraction of the current tab's width; 0.5 of a 200 px tab
            // scrolls 100 px further.
            scrollToChild(position, (int) (positionOffset * mTabsContainer.getChildAt(position).getWidth()));
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the pager settles, the strip snaps to the final page with no offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(mPager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The selection style changes as soon as a page is chosen, which can be mid-swipe.
            mSelectedPosition = position;
            updateTabStyles();
            // Mid-scroll, onPageScrolled places the indicator; at rest it is moved here instead.
            if (mCurrentPositionOffset == 0f) {
                mCurrentPosition = position;
                invalidate();
            }
        }
    }
}

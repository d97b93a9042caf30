/*
 * Wraps a ViewPager and a row of dot views in one RelativeLayout and keeps them in step.
 * setViewUrls copies the sources, installs a fresh adapter, rebuilds the dots and restarts the
 * timer. Each page change maps the pager position to an image index and restyles the dots. In loop
 * mode the adapter claims Integer.MAX_VALUE pages, so pager positions must pass through
 * realPosition before use. One main-thread Handler runs auto play through a single reposting
 * Runnable, which touch, attach and detach stop and start.
 */
package com.ws.wuse.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.ws.wuse.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Image banner: pages of images that the user can swipe, with a row of dots marking the current
 * one. Each source in setViewUrls is a URL, a local file path or a drawable resource id written as a
 * string; Glide loads it. With more than one image the banner turns the page by itself every
 * autoPlayDuration ms (isAutoPlay), and after the last image comes the first again (isCanLoop).
 * Auto play pauses while a finger is on the banner and while it is off the window.
 * Attributes (BannerLayoutStyle): selected/unSelected IndicatorColor, -Width, -Height,
 * indicatorShape (rect 0, oval 1), indicatorPosition (centerBottom 0, rightBottom 1, leftBottom 2,
 * centerTop 3, rightTop 4, leftTop 5), indicatorSpace, indicatorMargin, autoPlayDuration,
 * isAutoPlay, isCanLoop, defaultImage (shown while loading and when loading fails).
 */
public class BannerLayout extends RelativeLayout {

    /**
     * Receives the index in the list given to setViewUrls, from 0 to size-1, never the raw pager
     * position.
     */
    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    /**
     * indicatorShape value for rectangular dots; any other value, including the default 1, draws
     * ovals.
     */
    private static final int SHAPE_RECT = 0;

    private final ViewPager mPager;
    private final LinearLayout mIndicatorContainer;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The banner's own copy of the sources: setViewUrls copies the caller's list, so later changes
     * to that list are not seen.
     */
    private final List<String> mUrls = new ArrayList<String>();
    private OnBannerItemClickListener mOnBannerItemClickListener;

    private int mSelectedColor;
    private int mUnSelectedColor;
    private int mShape;
    private int mSelectedWidth, mSelectedHeight;
    private int mUnSelectedWidth, mUnSelectedHeight;
    private int mPosition;
    private int mSpace;
    private int mMargin;
    private int mAutoPlayDuration;
    private boolean mIsAutoPlay;
    private boolean mIsCanLoop;
    private int mDefaultImage;
    /**
     * True only between a startAutoPlay that passed its checks and the next stopAutoPlay.
     */
    private boolean mPlaying;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            // A run already underway when auto play stopped ends here without posting itself
            // again.
            if (!mPlaying) {
                return;
            }
            int next = mPager.getCurrentItem() + 1;
            // Without looping the count is the image count, so after the last image the pager
            // scrolls back to page 0. With looping it is Integer.MAX_VALUE, far beyond where auto
            // play starts.
            if (next >= mPager.getAdapter().getCount()) {
                next = 0;
            }
            mPager.setCurrentItem(next, true);
            // Re-posts itself, so pages keep turning until stopAutoPlay removes it.
            mHandler.postDelayed(this, mAutoPlayDuration);
        }
    };

    public BannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSelectedColor = Color.WHITE;
        mUnSelectedColor = Color.parseColor("#88ffffff");
        mShape = 1;
        mSelectedWidth = mSelectedHeight = dp(6);
        mUnSelectedWidth = mUnSelectedHeight = dp(6);
        mPosition = 0;
        mSpace = dp(4);
        mMargin = dp(10);
        mAutoPlayDuration = 4000;
        mIsAutoPlay = true;
        mIsCanLoop = true;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BannerLayoutStyle, defStyleAttr, 0);
            mSelectedColor = a.getColor(R.styleable.BannerLayoutStyle_selectedIndicatorColor, mSelectedColor);
            mUnSelectedColor = a.getColor(R.styleable.BannerLayoutStyle_unSelectedIndicatorColor, mUnSelectedColor);
            mShape = a.getInt(R.styleable.BannerLayoutStyle_indicatorShape, mShape);
            mSelectedWidth = a.getDimensionPixelSize(R.styleable.BannerLayoutStyle_selectedIndicatorWidth, mSelectedWidth);
            mSelectedHeight = a.getDimensionPixelSize(R.styleable.BannerLayoutStyle_selectedIndicatorHeight, mSelectedHeight);
            mUnSelectedWidth = a.getDimensionPixelSize(R.styleable.BannerLayoutStyle_unSelectedIndicatorWidth, mUnSelectedWidth);
            mUnSelectedHeight = a.getDimensionPixelSize(R.styleable.BannerLayoutStyle_unSelectedIndicatorHeight, mUnSelectedHeight);
            mPosition = a.getInt(R.styleable.BannerLayoutStyle_indicatorPosition, mPosition);
            mSpace = a.getDimensionPixelSize(R.styleable.BannerLayoutStyle_indicatorSpace, mSpace);
            mMargin = a.getDimensionPixelSize(R.styleable.BannerLayoutStyle_indicatorMargin, mMargin);
            mAutoPlayDuration = a.getInt(R.styleable.BannerLayoutStyle_autoPlayDuration, mAutoPlayDuration);
            mIsAutoPlay = a.getBoolean(R.styleable.BannerLayoutStyle_isAutoPlay, mIsAutoPlay);
            mIsCanLoop = a.getBoolean(R.styleable.BannerLayoutStyle_isCanLoop, mIsCanLoop);
            // 0 means loadImage sets no placeholder or error image.
            mDefaultImage = a.getResourceId(R.styleable.BannerLayoutStyle_defaultImage, 0);
            a.recycle();
        }

        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // In loop mode pager positions run far past the image count, so each one is reduced to an
        // image index before the dots are updated.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(realPosition(position));
            }
        });

        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorContainer.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(mMargin, mMargin, mMargin, mMargin);
        // Positions 3 to 5 are the top row and 0 to 2 the bottom; the remainder by 3 picks the
        // column. For example, rightTop 4 gives top, and 4 % 3 = 1 gives right.
        lp.addRule(mPosition >= 3 ? ALIGN_PARENT_TOP : ALIGN_PARENT_BOTTOM);
        int horizontal = mPosition % 3;
        lp.addRule(horizontal == 0 ? CENTER_HORIZONTAL : horizontal == 1 ? ALIGN_PARENT_RIGHT : ALIGN_PARENT_LEFT);
        addView(mIndicatorContainer, lp);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mOnBannerItemClickListener = listener;
    }

    /**
     * Shows these images, starting with the first.
     */
    public void setViewUrls(List<String> urls) {
        // Stops the timer first, so no pending page turn runs against the adapter being replaced.
        stopAutoPlay();
        mUrls.clear();
        if (urls != null) {
            mUrls.addAll(urls);
        }
        // A new adapter makes the pager drop its old pages and read the count again, which depends
        // on the new list size.
        mPager.setAdapter(new BannerAdapter());
        int start = 0;
        if (isLooping()) {
            // Start a thousand rounds into the endless run of pages, on a page showing image 0. A
            // pager already laid out walks every page it skips, so a jump to the middle of the run
            // would stall the main thread when the banners are set again.
            start = mUrls.size() * 1000;
        }
        // The start is a multiple of the image count, so it shows image 0: with 3 images, page
        // 3000, and 3000 % 3 = 0.
        mPager.setCurrentItem(start, false);

        mIndicatorContainer.removeAllViews();
        // A single image gets no dots and, through the size check in startAutoPlay, no timer.
        if (mUrls.size() > 1) {
            for (int i = 0; i < mUrls.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mUnSelectedWidth, mUnSelectedHeight);
                // Half the spacing on each side puts mSpace between neighbours and half of it at
                // the row's ends.
                lp.setMargins(mSpace / 2, 0, mSpace / 2, 0);
                mIndicatorContainer.addView(dot, lp);
            }
        }
        // The dots are new, plain views, so they are styled here for image 0 without waiting for a
        // page change.
        updateIndicator(0);
        // Does nothing while the banner is not attached; onAttachedToWindow starts it then.
        startAutoPlay();
    }

    private boolean isLooping() {
        // A single image is never looped, even with isCanLoop set, so its adapter has just one
        // page.
        return mIsCanLoop && mUrls.size() > 1;
    }

    private int realPosition(int pagerPosition) {
        // For example, page 3004 with 3 images gives 3004 % 3 = 1; with no images the result is 0.
        return mUrls.isEmpty() ? 0 : pagerPosition % mUrls.size();
    }

    private void updateIndicator(int current) {
        for (int i = 0; i < mIndicatorContainer.getChildCount(); i++) {
            View dot = mIndicatorContainer.getChildAt(i);
            boolean selected = i == current;
            GradientDrawable shape = new GradientDrawable();
            // Each dot gets a fresh drawable on every update, so changing one dot's colour never
            // touches another.
            shape.setShape(mShape == SHAPE_RECT ? GradientDrawable.RECTANGLE : GradientDrawable.OVAL);
            shape.setColor(selected ? mSelectedColor : mUnSelectedColor);
            dot.setBackgroundDrawable(shape);
            ViewGroup.LayoutParams lp = dot.getLayoutParams();
            // Selected and unselected dots may differ in size, so the layout size is rewritten
            // together with the colour.
            lp.width = selected ? mSelectedWidth : mUnSelectedWidth;
            lp.height = selected ? mSelectedHeight : mUnSelectedHeight;
            dot.setLayoutParams(lp);
        }
    }

    private void startAutoPlay() {
        // Clearing first keeps at most one task in the queue, however often this is called.
        stopAutoPlay();
        // getWindowToken is null before attach and after detach, so nothing is posted for a banner
        // that is off the window.
        if (mIsAutoPlay && mUrls.size() > 1 && getWindowToken() != null) {
            mPlaying = true;
            mHandler.postDelayed(mAutoPlayTask, mAutoPlayDuration);
        }
    }

    private void stopAutoPlay() {
        mPlaying = false;
        mHandler.removeCallbacks(mAutoPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A finger down cancels the pending turn. On lift or cancel the full duration starts
        // again, so a page never turns right after a swipe.
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        // The event is still passed on, so the pager and the page click listeners get the swipe or
        // tap.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the posted task, so no page turn runs after the banner leaves the window.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private void loadImage(ImageView imageView, String source) {
        DrawableTypeRequest<?> request;
        // isDigitsOnly is true for an empty string, so the emptiness check keeps "" away from
        // Integer.valueOf; a digit string is used as a drawable resource id.
        if (TextUtils.isDigitsOnly(source) && !TextUtils.isEmpty(source)) {
            request = Glide.with(getContext()).load(Integer.valueOf(source));
        } else if (new File(source).exists()) {
            request = Glide.with(getContext()).load(new File(source));
        } else {
            request = Glide.with(getContext()).load(source);
        }
        if (mDefaultImage != 0) {
            request.placeholder(mDefaultImage).error(mDefaultImage);
        }
        // Every image is centre-cropped twice over: by its scale type and by the Glide request.
        request.centerCrop().into(imageView);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // In loop mode the count is effectively endless, so swiping either way keeps finding
            // pages.
            return isLooping() ? Integer.MAX_VALUE : mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The index is fixed when the page is made, so a click reports the image that this
            // page shows.
            final int index = realPosition(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnBannerItemClickListener != null) {
                        mOnBannerItemClickListener.onItemClick(index);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            loadImage(imageView, mUrls.get(index));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object made in instantiateItem is the ImageView itself, which is also what
            // isViewFromObject compares against.
            container.removeView((View) object);
        }
    }
}

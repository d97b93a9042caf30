/*
 * Lays a content child over the full width and parks the optional menus just outside its left and
 * right edges. The view's own scrollX, not child movement, reveals a menu: negative values reveal
 * the begin menu and positive values reveal the end menu. onInterceptTouchEvent and onTouchEvent
 * share the down position and the dragging/closeOnUp flags. A horizontal move past touch slop
 * becomes a drag clamped to the menu widths. On release, settle animates to fully open or to
 * closed through a single shared ValueAnimator.
 */
package com.ws.wuse.widget.swipemenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.ws.wuse.R;

/**
 * 可横向滑出菜单的行布局。子 View 用 id 区分：smContentView 是内容，smMenuViewRight 是右边（尾部）菜单，
 * smMenuViewLeft 是左边（头部）菜单，菜单可以只有一边。向左滑露出右菜单（如"删除"），向右滑露出左菜单；
 * 松手时滑出超过菜单宽度的 sml_auto_open_percent 就打开，否则收回。菜单打开时点内容区只收回菜单。
 */
public class SwipeHorizontalMenuLayout extends FrameLayout {

    private View contentView;
    private View beginMenu;
    private View endMenu;

    /**
     * Animation length in milliseconds for every smooth scroll.
     */
    private int scrollerDuration = 200;
    /**
     * The fraction of a menu's width that must be revealed on release for it to snap open.
     */
    private float autoOpenPercent = 0.5f;
    private Interpolator interpolator;
    private ValueAnimator animator;

    private boolean swipeEnable = true;
    private final int touchSlop;
    private float downX, downY, lastX;
    private boolean dragging;
    /** 按下时菜单开着且按在内容区：这次手势只用来收回菜单 */
    private boolean closeOnUp;

    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Used by startDragIfHorizontal so that small jitters stay taps for the children.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeMenu);
            scrollerDuration = a.getInt(R.styleable.SwipeMenu_sml_scroller_duration, scrollerDuration);
            autoOpenPercent = a.getFloat(R.styleable.SwipeMenu_sml_auto_open_percent, autoOpenPercent);
            int interpolatorId = a.getResourceId(R.styleable.SwipeMenu_sml_scroller_interpolator, 0);
            if (interpolatorId != 0) {
                interpolator = AnimationUtils.loadInterpolator(context, interpolatorId);
            }
            a.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Any of these ids may be absent, leaving the field null. Every later use checks for null.
        contentView = findViewById(R.id.smContentView);
        beginMenu = findViewById(R.id.smMenuViewLeft);
        endMenu = findViewById(R.id.smMenuViewRight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are first laid out by FrameLayout, then repositioned here. Any child without
        // these ids keeps its FrameLayout position.
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        if (contentView != null) {
            contentView.layout(0, 0, width, height);
        }
        // 菜单摆在内容两侧的布局外，靠 scrollX 滑进来
        if (beginMenu != null) {
            // The begin menu ends at x=0 and the end menu starts at the layout width. Neither is
            // visible until scrollX moves.
            beginMenu.layout(-beginMenu.getMeasuredWidth(), 0, 0, height);
        }
        if (endMenu != null) {
            endMenu.layout(width, 0, width + endMenu.getMeasuredWidth(), height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // lastX is reset as well as downX. This way the first drag step measures from the
                // press even if the previous gesture ended elsewhere.
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // A press stops any settle animation where it is, so the finger picks the row up
                // mid-slide.
                if (animator != null) {
                    animator.cancel();
                }
                // 按下点换算到内容坐标：落在内容区（不在菜单上）且菜单开着，就拦下来收菜单
                float x = ev.getX() + getScrollX();
                // Example: width 300, end menu open with scrollX 120. A press at x=150 maps to
                // 270, which is content, so it is intercepted. A press at x=250 maps to 370, which
                // is on the menu, so the menu's buttons get it.
                closeOnUp = isMenuOpen() && x >= 0 && x < getWidth();
                return closeOnUp;
            case MotionEvent.ACTION_MOVE:
                // Once the move is judged horizontal, later events come to onTouchEvent instead of
                // the child.
                if (startDragIfHorizontal(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down keeps the rest of the gesture when no child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // Gestures that start on this view itself never pass through interception.
                    // Drag detection is repeated here for that case.
                    startDragIfHorizontal(ev);
                }
                if (dragging) {
                    // Content follows the finger. A move of 10px to the left raises scrollX by 10
                    // and reveals more of the end menu.
                    scrollToClamped((int) (getScrollX() + lastX - ev.getX()));
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle();
                } else if (closeOnUp) {
                    // A tap on the content while a menu was open only closes the menu.
                    smoothCloseMenu();
                }
                dragging = false;
                closeOnUp = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean startDragIfHorizontal(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // The move must pass the touch slop and be more horizontal than vertical. A mostly
        // vertical move is left to the list.
        if (swipeEnable && dx > touchSlop && dx > dy) {
            dragging = true;
            lastX = ev.getX();
            // 横向拖动时不让列表竖直滚动
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    private void scrollToClamped(int x) {
        // Example: begin menu 150 wide and end menu 200 wide allow scrollX from -150 to 200. A
        // side with no menu cannot be revealed.
        int min = beginMenu == null ? 0 : -beginMenu.getWidth();
        int max = endMenu == null ? 0 : endMenu.getWidth();
        scrollTo(Math.max(min, Math.min(max, x)), 0);
    }

    /** 松手：滑出超过一定比例就打开那一边，否则收回 */
    private void settle() {
        int x = getScrollX();
        // Example: end menu 200 wide, percent 0.5. Releasing at scrollX 100 or more opens it;
        // releasing at 99 closes it.
        if (x > 0 && endMenu != null && x >= endMenu.getWidth() * autoOpenPercent) {
            smoothScrollTo(endMenu.getWidth());
        } else if (x < 0 && beginMenu != null && -x >= beginMenu.getWidth() * autoOpenPercent) {
            smoothScrollTo(-beginMenu.getWidth());
        } else {
            smoothScrollTo(0);
        }
    }

    private void smoothScrollTo(int x) {
        if (animator != null) {
            animator.cancel();
        }
        // Cancelling first means a target that has already been reached also stops any earlier
        // animation.
        if (getScrollX() == x) {
            return;
        }
        animator = ValueAnimator.ofInt(getScrollX(), x);
        animator.setDuration(scrollerDuration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }

    /** 左边或右边的菜单（部分或全部）露在外面 */
    public boolean isMenuOpen() {
        // Any non-zero scroll counts as open, including a menu that is only partly shown or still
        // animating.
        return getScrollX() != 0;
    }

    /** 收回左边（头部）菜单 */
    public void smoothCloseBeginMenu() {
        if (getScrollX() < 0) {
            smoothScrollTo(0);
        }
    }

    /** 收回右边（尾部）菜单 */
    public void smoothCloseEndMenu() {
        if (getScrollX() > 0) {
            smoothScrollTo(0);
        }
    }

    /** 收回打开着的菜单 */
    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    /** 是否允许滑动出菜单 */
    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so it does not keep scrolling a view that has left the window.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}

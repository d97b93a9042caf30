/*
 * A LazyViewPager whose swiping can be switched off: setScrollble stores a flag that both touch
 * handling and interception check. The flag starts false, so swiping stays off until it is
 * enabled.
 */
package com.ws.wuse.widget;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ali.fixHelper;

public class NoScrollViewPager extends LazyViewPager {

    static {
        fixHelper.fixfunc(new int[]{591, 592, 593, 594, 595, 596});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    private boolean isCanScroll;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public void setScrollble(boolean flag) {
        this.isCanScroll = flag;
    }

    public boolean isScrollble() {
        return isCanScroll;
    }

    /**
     * Swipes page only while isCanScroll is set; otherwise the pager ignores the touch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When the flag is false, the super call is skipped entirely, so the pager's dragging
        // logic never sees the event.
        return isCanScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves the whole gesture to child views; with the flag set, the
        // pager's normal interception applies.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }
}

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

    public native void setScrollble(boolean flag);

    public native boolean isScrollble();

    @Override
    public native boolean onTouchEvent(MotionEvent ev);

    @Override
    public native boolean onInterceptTouchEvent(MotionEvent ev);
}

package com.ws.wuse.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 尽量少预加载的 ViewPager：support 库的 ViewPager 至少保留当前页两边各一页（默认就是 1），
 * 这已是它允许的最少预加载数；setOffscreenPageLimit(0) 也按 1 处理（ViewPager 会打一条警告日志）。
 * 页面里的 Fragment 通过 setUserVisibleHint 知道自己是否正在显示。
 */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

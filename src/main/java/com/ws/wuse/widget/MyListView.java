/*
 * Lets a ListView grow to the full height of all its rows when its parent leaves the height
 * unlimited; under a height its parent sets, it scrolls as usual.
 */
package com.ws.wuse.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 之类不限高度的父布局里时，把所有行都量出来、展开成完整高度；
 * 父布局限定了高度时（如直播间的消息列表）照常在这个高度里滚动。
 */
public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only UNSPECIFIED is rewritten; EXACTLY and AT_MOST pass through. The size is shifted
        // right by two because a MeasureSpec keeps its mode in the top two bits.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // ListView 在不限高度时只量一行；给它一个足够大的上限，它就按全部行的高度来量
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

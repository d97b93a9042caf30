/*
 * Replaces VideoView's aspect-ratio measurement with one that simply takes the size offered by the
 * parent.
 */
package com.ws.wuse.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 铺满父布局的 VideoView（开屏广告视频）：不按视频比例留边，直接拉伸到给定的宽高。
 */
public class FullVideoView extends VideoView {

    public FullVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For EXACTLY and AT_MOST specs this takes the offered size. For an UNSPECIFIED spec it
        // falls back to 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
